/*
 * Pairs a lock file named fileName plus .lck inside a directory with an in-process lock shared by
 * every holder of the same absolute path. release closes the file channel if one was set, ignoring
 * close errors, and then unlocks the shared lock. The calling thread must already hold that lock,
 * since unlocking a ReentrantLock it does not own throws IllegalMonitorStateException.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileLockHolder {
    public FileChannel channel;
    public final File lockFile;
    public final Lock lock;
    public final boolean shared;
    // One in-process lock per lock file path, shared by all holders.
    public static final Map<String, Lock> locksByPath = new HashMap();

    public FileLockHolder(final String fileName, final File lockDirectory, final boolean shared) {
        this.lockFile = new File(lockDirectory, fileName + ".lck");
        Lock newLock;
        String absolutePath = this.lockFile.getAbsolutePath();
        Map<String, Lock> map = locksByPath;
        // Synchronising on the map makes lookup and insertion one step, so two holders created at
        // once for the same path still end up with the same lock.
        synchronized (map) {
            newLock = map.get(absolutePath);
            if (newLock == null) {
                newLock = new ReentrantLock();
                map.put(absolutePath, newLock);
            }
        }
        this.lock = newLock;
        this.shared = shared;
    }

    public void release() {
        FileChannel fileChannel = this.channel;
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException unused) {
            }
        }
        this.lock.unlock();
    }
}
