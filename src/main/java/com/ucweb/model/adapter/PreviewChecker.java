/*
 * Screens download tasks for a preview check and posts each one that qualifies as a
 * PreviewCheckTask on a Handler. That task reports back through notifyPreviewResult to every
 * PreviewListener. cacheLocalFile supplies it with a temporary copy of the file's first bytes.
 */
package com.ucweb.model.adapter;

import android.os.Handler;

import com.ucweb.service.FileProxy;
import com.ucweb.service.TaskBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreviewChecker {
    static final String TAG = PreviewChecker.class.getSimpleName();
   
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs this
     * checker, and the checks run there.
     */
    private Handler handler = new Handler();
 
    private List<PreviewListener> previewListeners = new ArrayList<PreviewListener>();

   public final void checkPreviewable(TaskBundle task) {
       if (task.isFileReady()) {
           long fileSize = task.getLong(15);
           int taskLimit = 5120000;
           float limitPercent = 0.03f;
           // Value 15 must be non-zero and at least 5120000, and value 16 must be at least 3% of
           // it. For example, 10000000 needs a value 16 of 300000 or more.
           if (fileSize != 0 && fileSize >= taskLimit && !((float) fileSize * limitPercent > task.getLong(16))) {
               handler.post(new PreviewCheckTask(this, task));
           }
       }
   }
    
    static String cacheLocalFile(TaskBundle task) {
        String result = "";
        String filePath = task.getString(18, "");
        String fileName = task.getString(17, "");
        
        // The path is value 18 and value 17 joined by a slash.
        File file = new File(filePath + "/" + fileName);
        
        int maxReadBuffer = 1536000;
       
        if (file.exists() && file.isFile() && file.canRead()) {
            String encryptIndics =
                task.getString(30, "");
            // Only the first 1536000 bytes from offset 0 are read, with value 30 passed to
            // FileProxy along with the path.
            byte[] buffer = FileProxy.getInstance().readFile(file.getAbsolutePath(), 0, maxReadBuffer, encryptIndics);
            
            if (buffer == null || buffer.length == 0) {
                return result;
            }
            
            // The copy sits beside the original with "_" appended to its name, and any older copy
            // there is removed first.
            File tmp = new File(file.getAbsolutePath() + "_");
            if (tmp.exists()) {
                tmp.delete();
            }
           
            try {
                tmp.createNewFile();
               
                FileOutputStream out = new FileOutputStream(tmp);
                try {
                    out.write(buffer);
                    out.flush();
                } finally {
                    out.close();
                }
                
                result = tmp.getAbsolutePath();
                // An IOException while writing falls through to the empty-string result.
                return result;
            } catch (IOException e) {
            }
        }
        
        return result;
    }
    
    public final void addPreviewListener(PreviewListener listener) {
        // There is no duplicate check, so a listener added twice is told twice.
        previewListeners.add(listener);
    }
    
    final void notifyPreviewResult(int taskID, boolean preview) {
        Iterator<PreviewListener> it = previewListeners.iterator();
        while (it.hasNext())
        {
            PreviewListener listener = it.next();
            listener.onPreviewResult(taskID, preview);
        }
    }
}
