/*
 * Deletes a file, or a directory one level deep, on AsyncTask's background thread while a spinner
 * dialog is shown, then refreshes a file-browser fragment if one was passed. onPreExecute opens
 * the dialog on the UI thread, deleteInBackground removes the path, and finishDeletion navigates
 * the browser and closes the dialog.
 */
package valroto.photorecoveryplusgo;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

class DeleteFileTask extends AsyncTask
{
    final RecoveryUtil controller;
    private final Fragment fragment;
    private final String path;
    ProgressDialog progressDialog;

    /**
     * Deletes only one level deep. A directory's direct children go first, because File.delete
     * fails on a non-empty directory. A subdirectory that still holds files stays, and so does its
     * parent. A listing that fails deletes no children. Delete results are not checked.
     */
    protected Void deleteInBackground(Void avoid[])
    {
        controller.log("Util", (new StringBuilder("File at: ")).append(path).append(" is being deleted").toString());
        File file = new File(path);
        if(file.isDirectory())
        {
            String as[];
            int i;
            as = file.list();
            for(i = 0; as != null && i < as.length; i++)
            {
                File file1 = new File(file, as[i]);
                file1.delete();
            }

            file.delete();
        } else
        {
            file.delete();
        }
        return null;
    }

    protected void finishDeletion(Void void1)
    {
    	// A fragment tagged "fb" is cast to RecoveryFileBrowserFragment and sent back to
    	// controller.lastRootPath so its listing reflects the deletion; any other tag only
    	// dismisses the dialog, and a null fragment or tag is just logged.
    	if(fragment != null && fragment.getTag() != null)
        {
            if(fragment.getTag().equals("fb"))
            {
                ((RecoveryFileBrowserFragment)fragment).navigateTo(controller.lastRootPath);
                controller.log("Util", "FB was passed to the deletefile call, setList called after delete");
            }
        } else
        {
            controller.log("Util", "no fragment was passed to the deletefile call");
        }
        // Runs on every path, including the null-fragment one; the dialog exists because AsyncTask
        // calls onPreExecute before doInBackground.
        progressDialog.dismiss();
    }

    /**
     * The raw AsyncTask type gives these Object-typed callbacks; each only casts and forwards to
     * its typed method.
     */
    protected Object doInBackground(Object aobj[])
    {
        return deleteInBackground((Void[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        finishDeletion((Void)obj);
    }

    protected void onPreExecute()
    {
        // The dialog is indeterminate because the task publishes no progress, and it stays up
        // until finishDeletion dismisses it.
        progressDialog = ProgressDialog.show(controller.context, AppStrings.getInstance().deletingTitle, AppStrings.getInstance().deletingMessage, true);
    }

    DeleteFileTask(RecoveryUtil recoveryutil, String s, Fragment fragment1)
    {
        super();
        controller = recoveryutil;
        path = s;
        fragment = fragment1;
    }
}
