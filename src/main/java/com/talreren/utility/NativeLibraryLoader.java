/*
 * Loads the native libraries once, when the class is first used; other classes read loadStatus in
 * static blocks so that this loading runs before any of their native methods are called.
 */
package com.talreren.utility;

final class NativeLibraryLoader {
    public static final int loadStatus;
    static {
        // The optional module libraries are loaded first; a missing one is ignored.
        try {
            System.loadLibrary("TalrerenBarcodeReaderJni");
        } catch (UnsatisfiedLinkError e) {
        }
        try {
            System.loadLibrary("TalrerenLabelRecognizerJni");
        } catch (UnsatisfiedLinkError e) {
        }
        try {
            System.loadLibrary("TalrerenDocumentNormalizerJni");
        } catch (UnsatisfiedLinkError e) {
        }
        try {
            System.loadLibrary("TalrerenCodeParserJni");
        } catch (UnsatisfiedLinkError e) {
        }


        // These two loads are not caught, so a missing core or utility library fails class
        // initialization and loadStatus is never assigned.
        System.loadLibrary("TalrerenCoreJni");
        System.loadLibrary("TalrerenUtilityJni");

        loadStatus = 0;
    }
}
