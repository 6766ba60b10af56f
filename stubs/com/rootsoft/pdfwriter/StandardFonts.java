// Stand-in for the B4A PDFWriter library (not its code): the standard fonts object, only created
// by the project.
package com.rootsoft.pdfwriter;

public class StandardFonts {
}
