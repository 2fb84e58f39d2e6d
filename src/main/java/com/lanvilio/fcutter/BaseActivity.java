/*
 * Base activity that asks the user to confirm before the back button leaves the app from the
 * task's root screen. The dialog is built once in onCreate and shown from onBackPressed.
 */
package com.lanvilio.fcutter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilio.fcutter.util.DialogUtil;

public class BaseActivity extends AppCompatActivity {

    private DialogUtil mDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialogUtil = new DialogUtil();
        mDialogUtil.createAlertDialog(this,getString(R.string.want_to_close), "",getString(R.string.no),
                getString(R.string.yes), true, new DialogUtil.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean clickedPositive) {
                        if(clickedPositive){
                            finish();
                            // After the activity finishes, the whole process is terminated, which
                            // also ends other activities and background work.
                            System.exit(0);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Only the root activity of the task shows the prompt; deeper screens use normal back
        // navigation.
        if(isTaskRoot()){
            mDialogUtil.showDialog();
        }else {
            super.onBackPressed();
        }
    }

}
