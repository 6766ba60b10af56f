-- Schema of Genial_Food.db, the empty database that main copies from the assets on first start.
-- Only the tables and columns that the app's code reads or writes; no rows.
-- Build the .db from this file (in src/main/assets):
--   rm -f Genial_Food.db && sqlite3 Genial_Food.db < Genial_Food.sql
-- or, without the sqlite3 program:
--   rm -f Genial_Food.db && python3 -c "import sqlite3; c = sqlite3.connect('Genial_Food.db'); c.executescript(open('Genial_Food.sql').read()); c.close()"
--
-- Types are the ones dbutils knows (TEXT, INTEGER, REAL). DBVersion is created by dbutils itself.
-- The tables imported from the server's JSON (Tab_DispositiviApp, Archivio_Utenti,
-- Anagrafica_EntitaContabili, Archivio_DispositiviSeriali) have no key: the import deletes all
-- rows and inserts the list, and adds any JSON field missing here as a new column.
-- The order tables carry the primary keys that dbutils._importjsonordine relies on (it builds
-- its WHERE from the key columns and leaves them out of the UPDATE).

-- terminals of the company; main and settings read the row with Tipo_Applicativo 'CID'
-- and Progressivo = terminal number
CREATE TABLE Tab_DispositiviApp (
	IdAzienda INTEGER,
	IDPuntoVendita INTEGER,
	IDDispSeriale INTEGER,
	Tipo_Applicativo TEXT,
	Progressivo INTEGER,
	PercorsoFTP TEXT,
	TempoMsInvioFTP INTEGER,
	TempoMsRiceviFTP INTEGER
);

-- users: the PIN pad matches PIN (4 digits, kept as text)
CREATE TABLE Archivio_Utenti (
	ID INTEGER,
	Alias TEXT,
	PIN TEXT,
	AbilitaModificaRigaInv TEXT
);

-- customers, looked up by Telefono or Cellulare (text, so leading zeros stay)
CREATE TABLE Anagrafica_EntitaContabili (
	ID INTEGER,
	Device TEXT,
	IDAzienda INTEGER,
	RagioneSociale TEXT,
	Cognome TEXT,
	Nome TEXT,
	Citta TEXT,
	Indirizzo TEXT,
	Cap TEXT,
	Provincia TEXT,
	Telefono TEXT,
	Cellulare TEXT,
	Email TEXT
);

-- calls stored by incomingcall: ID = MAX(ID) + 1, Stato RINGING/ACCETTATA/RIFIUTATA/NON_RISPOSTO,
-- Inviata '0'/'1' (reported to the status server), date yyyyMMdd and time HHmmss as text
CREATE TABLE Archivio_Chiamate (
	ID INTEGER,
	IDAzienda INTEGER,
	Numero TEXT,
	IDCliente INTEGER,
	DeviceCliente TEXT,
	Ora_Chiamata TEXT,
	Data_Chiamata TEXT,
	Stato TEXT,
	Inviata TEXT
);

-- serial devices; only imported from the server (Tab_DispositiviApp.IDDispSeriale points here)
CREATE TABLE Archivio_DispositiviSeriali (
	ID INTEGER,
	IDAzienda INTEGER,
	Seriale TEXT
);

-- price list (utils: prices, multi-gusto type, department through the category)
CREATE TABLE Listino (
	ID_Prodotto INTEGER,
	Prodotto TEXT,
	ID_Categoria INTEGER,
	IDSottoCategoria INTEGER,
	IDMultiGusto INTEGER,
	Prezzo REAL
);

-- order head; Locked 'S' with LockedBy = terminal (-1 = cash desk), Pagato 'S' when paid
CREATE TABLE Ordine_Testa (
	ID_Ordine INTEGER,
	ID_Ordine_Web INTEGER,
	Tipo_Operatore TEXT,
	ID_Operatore INTEGER,
	IDCliente INTEGER,
	DeviceCliente TEXT,
	Locked TEXT,
	LockedBy INTEGER,
	Pagato TEXT,
	PRIMARY KEY (ID_Ordine)
);

-- order lines; Trasferito '0' while not sent
CREATE TABLE Ordine_Det (
	ID_Ordine INTEGER,
	Riga INTEGER,
	ID_Prodotto INTEGER,
	Qta INTEGER,
	Prezzo REAL,
	Trasferito TEXT,
	PRIMARY KEY (ID_Ordine, Riga)
);

-- products making up a multi-gusto line
CREATE TABLE Ordine_RigheMultiple (
	ID_Ordine INTEGER,
	Riga_Ordine INTEGER,
	Riga_Prodotto INTEGER,
	ID_Prodotto INTEGER,
	PRIMARY KEY (ID_Ordine, Riga_Ordine, Riga_Prodotto)
);

-- free-text lines (product 0) with their department
CREATE TABLE Ordine_RigheLibere (
	ID_Ordine INTEGER,
	Riga_Ordine INTEGER,
	IDReparto INTEGER,
	PRIMARY KEY (ID_Ordine, Riga_Ordine)
);

-- personalizations of a line
CREATE TABLE Ordine_Personalizzazioni (
	ID_Ordine INTEGER,
	Riga_Ordine INTEGER,
	ID_Pers INTEGER,
	PRIMARY KEY (ID_Ordine, Riga_Ordine, ID_Pers)
);

-- ingredient variations of a line
CREATE TABLE Ordine_Variazioni (
	ID_Ordine INTEGER,
	Riga_Ordine INTEGER,
	ID_Ingrediente INTEGER,
	ID_Tipo_Variazione INTEGER,
	PRIMARY KEY (ID_Ordine, Riga_Ordine, ID_Ingrediente, ID_Tipo_Variazione)
);

-- price effect of a personalization: two operations, Segno '+' '-' '*' '/' with its Valore
CREATE TABLE Gestione_Personalizzazioni (
	ID_Pers INTEGER,
	Segno TEXT,
	Valore REAL,
	Segno1 TEXT,
	Valore1 REAL
);

-- price effect of a variation: Segno '+' or '-' with its Valore
CREATE TABLE Gestione_Variazioni (
	ID_Ingrediente INTEGER,
	ID_TipoVariazione INTEGER,
	Segno TEXT,
	Valore REAL
);

-- multi-gusto types: CriterioCalcoloPrezzo PPA/PPR/PPM/PRD/PSP, Arrot '1' '0,5' '0,01'
CREATE TABLE Tab_TipiMultiGusto_Gestione (
	IDTab INTEGER,
	Forma TEXT,
	NrGusti INTEGER,
	CriterioCalcoloPrezzo TEXT,
	Arrot TEXT,
	MoltPrezzoProd REAL,
	ValoreExtra REAL,
	TettoMaxPrezzo REAL
);

-- category and subcategory to register department
CREATE TABLE Tab_Categorie_Gestione (
	IDTab INTEGER,
	IDSottoCat INTEGER,
	CodRepartoReg INTEGER
);

-- register departments; Descrizione holds the department number, read as an integer
CREATE TABLE Tab_RepartiReg_Descrizioni (
	IDTab INTEGER,
	Descrizione TEXT
);
