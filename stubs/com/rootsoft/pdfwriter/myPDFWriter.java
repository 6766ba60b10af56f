// Stand-in for the B4A PDFWriter library (not its code): the project only creates the writer and
// calls none of its members.
package com.rootsoft.pdfwriter;

public class myPDFWriter {
}
