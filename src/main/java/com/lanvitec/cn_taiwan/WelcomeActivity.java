/*
 * Shows a loading screen at launch and decides, from a Google Play version check run through
 * AppUpdaterUtils, whether the user may go on. When no newer version exists it clears the task and
 * opens MainActivity, passing on any launch extras. When a newer version exists it shows a dialog
 * that leads either to the store listing or to closing this screen. The views bound in onCreate
 * are shared with the asynchronous callbacks, which set the status text and hide the progress bar.
 * A second check path reads a version string from the Firebase Realtime Database node "version"
 * and compares it with part of the local version string.
 */
package com.lanvitec.cn_taiwan;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvitec.cn_taiwan.drawer.MainActivity;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Log tag for this screen; the library callbacks log under their own literal tags instead.
     */
    final String TAG = "cn_taiwan";
    private DatabaseReference reference_version;
    /**
     * Remote version text, assigned only in checkUpdate's callback and null until that callback
     * runs.
     */
    private String version;
    /**
     * Status line written by both check paths; it is null until onCreate binds it after
     * setContentView.
     */
    private TextView tv_update;
    private ProgressBar progressBar;
    /**
     * Sets the layout and binds the views before starting the check, because the update callbacks
     * write to tv_update and progressBar and need them bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        tv_update = findViewById(R.id.tv_update);
        progressBar = findViewById(R.id.progressBar_loading);
        checkUpdateFromLib();
    }

    /**
     * Fetches the "version" value once, turns it into text and compares it exactly with the second
     * hyphen-separated part of MapApplication.apk_ver. For an apk_ver of "a-12", the compared text
     * is "12". Because this is a plain string comparison, "1.0" and "1.00" count as different.
     * Equal text opens PhoneKeying; any other value hides the spinner and opens the store listing.
     * A single-value listener fires once, so later changes to the node are not seen.
     */
    private void checkUpdate(){
        // 檢查是否最新版本
        reference_version = FirebaseDatabase.getInstance().getReference("version");
        reference_version.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                version = snapshot.getValue().toString();
                String localVersion = MapApplication.apk_ver.split("-")[1];
                Log.d(TAG,"version="+version);
                Log.d(TAG,"localVersion="+localVersion);
                if(localVersion.equals(version)){
                    tv_update.setText("您已是最新版本，頁面跳轉中...");
                    Intent intent = new Intent(WelcomeActivity.this, PhoneKeying.class);
                    //設定Activity的啟動模式
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    // Finishing after starting the next screen keeps this loading screen from
                    // staying in the back stack.
                    finish();
                }else{
                    // Hides the spinner so the screen shows a finished state while the store
                    // listing opens.
                    progressBar.setVisibility(View.INVISIBLE);
                    tv_update.setText("已有更新版本，請下載");
                    Toast.makeText(getApplicationContext(),"請更新版本",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.lanvitec.cn_taiwan"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    finish();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a read error the screen stays up with the spinner hidden and a message asking
                // for a restart; nothing retries.
                progressBar.setVisibility(View.INVISIBLE);
                tv_update.setText("版本資訊有誤，請重新啟動");
            }
        });

    }

    /**
     * Configures the library to check the Google Play listing, and start() at the end begins the
     * asynchronous lookup; only the listener callbacks act on the result. The whole success
     * handler is inside a try block, so an exception there leads to a toast and a mail chooser
     * instead of navigation.
     */
    private void checkUpdateFromLib(){
        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        try{
                            Log.d("Latest Version", update.getLatestVersion());
                            Log.d("Is update available?", Boolean.toString(isUpdateAvailable));
                            if(isUpdateAvailable){

                                AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                                // The release notes are appended directly after the fixed two-line
                                // message, with no separator.
                                builder.setTitle("發現最新版本")
                                        .setMessage("為了提供您更好的體驗\n"+"請保持在最新版本後再使用"+update.getReleaseNotes())
                                        .setPositiveButton("執行更新", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("market://details?id=com.lanvitec.cn_taiwan"));
                                                // The try block keeps a device with no app for
                                                // market: links from crashing; the toast reports
                                                // this, and the activity still finishes below.
                                                try {
                                                    startActivity(intent);
                                                } catch (ActivityNotFoundException e) {
                                                    Toast.makeText(getApplicationContext(), "找不到應用程式商店", Toast.LENGTH_SHORT).show();
                                                }
                                                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("結束應用", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Toast.makeText(getApplicationContext(),"已為您停止更新，期待下次相見!",Toast.LENGTH_SHORT).show();
                                                WelcomeActivity.this.finish();
                                            }
                                        }).setCancelable(false);
                                // setCancelable(false) blocks dismissal by the back key or an
                                // outside touch, so the user must pick either update or quit.
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }else{
                                tv_update.setText("您已是最新版本，頁面跳轉中...");
                                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK removes every existing activity in the
                                // task, so MainActivity becomes the root and back exits instead of
                                // returning here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // The extras that started this activity are passed on whole, as
                                // one Bundle under "sharedInfo". When there were none, no extra is
                                // added, so the receiver must treat the key as optional.
                                Bundle bundleFromHelper = getIntent().getExtras();
                                if(bundleFromHelper != null){
                                    intent.putExtra("sharedInfo",bundleFromHelper);
                                }

                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                finish();
                            }
                        }catch(Exception e){
                            // Any exception from the success handler ends up here: it is logged, a
                            // toast asks for a report and a mail chooser opens. The activity is
                            // not finished, so it stays on screen behind the chooser.
                            Log.e(TAG,e.toString());
                            Toast.makeText(getApplicationContext(),"版本檢查發生錯誤，請與我們回報謝謝",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto: feedback@app.example"));
                            startActivity(intent.createChooser(intent,"回報! 版本檢查發生錯誤"));
                        }

                    }

                    @Override
                    public void onFailed(AppUpdaterError error){
                        Log.d("AppUpdater Error","Something went wrong");
                        Toast.makeText(getApplicationContext(),"更新錯誤，請確認您的網路連線是否正常",Toast.LENGTH_SHORT).show();
                    }
                });
                appUpdaterUtils.start();
    }
}
