// Stand-in for the Xprinter SDK (not served): supplies the byte blocks of a send when it runs.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
