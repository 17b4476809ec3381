/*
 * Declares a Binder-style interface for adding, storing, updating, clearing, exporting and looking
 * up record entries, events and attributes. Most of its methods take a SyncRequest, and each one
 * may throw RemoteException when the call crosses a process boundary.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * As an IInterface, each implementation also supplies asBinder, so the same object can be handed
 * to another process.
 */
public interface RecordService extends IInterface {
    void add(RecordEntry entry, SyncRequest request) throws RemoteException;

    void clear(SyncRequest request) throws RemoteException;

    void saveEntry(long time, String first, String second, String third) throws RemoteException;

    void store(RecordEvent data, SyncRequest request) throws RemoteException;

    void flush(SyncRequest request) throws RemoteException;

    void removeAll(SyncRequest request) throws RemoteException;

    void update(RecordAttribute entry, SyncRequest request) throws RemoteException;

    byte[] export(RecordEvent data, String format) throws RemoteException;

    List<RecordEntry> findEntries(String first, String second, String third) throws RemoteException;

    List<RecordEntry> findEntriesFor(String first, String second, SyncRequest requestParams) throws RemoteException;

    List<RecordAttribute> listAll(SyncRequest requestParams, boolean flag) throws RemoteException;

    List<RecordAttribute> queryEntries(String first, String second, boolean flag, SyncRequest requestParams) throws RemoteException;

    List<RecordAttribute> search(String first, String second, String third, boolean flag) throws RemoteException;

    String getToken(SyncRequest requestParams) throws RemoteException;
}
