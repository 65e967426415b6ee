// Stand-in for the Xprinter SDK (not served): how a printer task ends.
package net.posprinter.posprinterface;

public interface TaskCallback {
    void OnSucceed();

    void OnFailed();
}
