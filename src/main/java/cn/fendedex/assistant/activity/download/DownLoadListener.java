package cn.fendedex.assistant.activity.download;

/**
 * Interface definition for a listener to be invoked when DownLoadController updates a download task
 */
public interface DownLoadListener {
    /**
     * Called when progress update
     * 
     * @param downLoadId
     *            the taskId of this downLoad task.
     *            
     * @param totalSize
     *            the total size of this downLoad task.
     *            
     * @param currentSize
     *            the current position in the size of this downLoad task
     *            
     * @param speed
     *            the speed of this downLoad task
     *            
     * @param updateProgress
     *            progress should be updated or not.
     */
    public void onProgress(int downLoadId, long totalSize, long currentSize, long speed, boolean updateProgress);
    
    /**
     * Called when downLoad task successfully finishes.
     * 
     * @param downLoadId
     *            the taskId of this downLoad task.
     */
    public void onCompleted(int downLoadId);
    
    /**
     * Called when an error is encountered while trying to execute the downLoad task.
     * 
     * @param downLoadId
     *            the taskId of this downLoad task.
     * @param strMsg
     *            the error message
     * @param errCode
     *            error code if the downLoad task fails
     */
    public void onFailure(int downLoadId, String strMsg, int errCode);
    
}
