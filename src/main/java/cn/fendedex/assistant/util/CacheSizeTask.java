/*
 * Sums state.sizeOf over each direct entry of state.directory, records each entry's last-modified
 * time in state.fileTimes, then stores the total and the entry count in state.
 */
package cn.fendedex.assistant.util;

import java.io.File;

class CacheSizeTask implements Runnable {

    final AppSettings.ScanState state;

    CacheSizeTask(AppSettings.ScanState state) {
        this.state = state;
    }

    @Override
    public void run() {
        long sum = 0;
        int count = 0;
        File[] files = state.directory.listFiles();
        // listFiles gives null when the path is not a readable directory, and then totalSize and
        // fileCount keep whatever values they had.
        if (files != null) {
            for (File file : files) {
                sum += state.sizeOf(file);
                count++;
                state.fileTimes.put(file, file.lastModified());
            }
            state.totalSize.set(sum);
            state.fileCount.set(count);
        }
    }
}
