package com.ucweb.model;

import com.ucweb.service.DownloadTaskRepository;
import com.ucweb.service.FileEntry;

/**
 * Static gate to the download task repository.
 */
public final class ServiceGate
{
    private static ServiceGate instance = null;

    public static ServiceGate getInstance()
    {
        if (instance == null)
        {
            instance = new ServiceGate();
        }
        return instance;
    }

    /** Delegates to {@link DownloadTaskRepository#isTaskActive}. */
    public static boolean addService(FileEntry entry)
    {
        return DownloadTaskRepository.getInstance().isTaskActive(entry);
    }

    /** Delegates to {@link DownloadTaskRepository#isTaskQueued}. */
    public static boolean removeService(FileEntry entry)
    {
        return DownloadTaskRepository.getInstance().isTaskQueued(entry);
    }

    /**
     * check service
     * @return the result of check
     */
    public static boolean checkService(FileEntry entry)
    {
        // The check goes through a static method of the repository.
        DownloadTaskRepository.getInstance();
        return DownloadTaskRepository.isLocalFileReady(entry);
    }

}
