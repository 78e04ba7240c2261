package app.net.util;

import android.os.StatFs;

public class StorageMonitor {

    public static StorageMonitor instance;

    public static synchronized StorageMonitor getInstance() {
        if (instance == null) {
            instance = new StorageMonitor();
        }
        return instance;
    }

    /**
     * 返回路徑所在儲存的剩餘兆位組，無法取得時返回100
     *
     * @param path 儲存路徑
     */
    public float availableMegabytes(String path) {
        try {
            StatFs f = new StatFs(path);
            long blockSize = f.getBlockSize();

            long availableBlocks = f.getFreeBlocks();

            float count = blockSize * availableBlocks / 1024 / 1024.0f;

            return count >= 0 ? count : 100;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return 100;
    }
}
