package valroto.photorecoveryplusgo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.lang.reflect.Field;

/**
 * Hosts the drawer and the content fragment; drawer entries and the first fragment depend on
 * AppManager's mode flags.
 */
@SuppressLint("RtlHardcoded")
public class Activity_Main extends Activity {
    private String[] drawerTitles;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private android.support.v7.a.d drawerToggle;

    /**
     * Mode checks run in the same order as in onCreate, so positions match the titles loaded
     * there: handled positions are 0 to 5 in the special modes and 0 to 7 otherwise.
     */
    final void selectItem(int position) {
        if (AppManager.getInstance().firstRunPending || AppManager.getInstance().fileBrowserMode) {
            if (position == 0) {
                AppManager.getInstance().showQuickInstructions();
            } else if (position == 1) {
                AppManager.getInstance().openPhotoRecovery();
            } else if (position == 2) {
                AppManager.getInstance().openFileBrowser();
            } else if (position == 3) {
                AppManager.getInstance().openFeatureTab();
            } else if (position == 4) {
                AppManager.getInstance().openRecoveredFragment();
            } else if (position == 5) {
                finish();
            }
        } else if (AppManager.getInstance().photoBinMode || AppManager.getInstance().videoBinMode || AppManager.getInstance().audioBinMode || AppManager.getInstance().docBinMode) {
            if (position == 0) {
                AppManager.getInstance().showQuickInstructions();
            } else if (position == 1) {
                // Same bin priority as onCreate: photo, video, audio, then doc.
                if (AppManager.getInstance().photoBinMode) {
                    AppManager.getInstance().openBinPhotos();
                } else if (AppManager.getInstance().videoBinMode) {
                    AppManager.getInstance().openBinVideos();
                } else if (AppManager.getInstance().audioBinMode) {
                    AppManager.getInstance().openBinAudio();
                } else if (AppManager.getInstance().docBinMode) {
                    AppManager.getInstance().openBinDocs();
                }
            } else if (position == 2) {
                AppManager.getInstance().openFileBrowser();
            } else if (position == 3) {
                AppManager.getInstance().openFeatureTab();
            } else if (position == 4) {
                AppManager.getInstance().openRecoveredFragment();
            } else if (position == 5) {
                finish();
            }
        } else if (AppManager.getInstance().vrMode) {
            if (position == 0) {
                AppManager.getInstance().showQuickInstructions();
            } else if (position == 1) {
                AppManager.getInstance().openVrScreen();
            } else if (position == 2) {
                AppManager.getInstance().openFileBrowser();
            } else if (position == 3) {
                AppManager.getInstance().openFeatureTab();
            } else if (position == 4) {
                AppManager.getInstance().openRecoveredFragment();
            } else if (position == 5) {
                finish();
            }
        } else if (position == 0) {
            AppManager.getInstance().showQuickInstructions();

        } else if (position == 1) {
            AppManager.getInstance().openTransferScreen();

        } else if (position == 2) {
            AppManager.getInstance().openPhotoRecovery();

        } else if (position == 3) {
            AppManager.getInstance().openFileBrowser();

        } else if (position == 4) {
            AppManager.getInstance().openFeatureTab();

        } else if (position == 5) {
            AppManager.getInstance().openBinPhotos();

        } else if (position == 6) {
            AppManager.getInstance().openRecoveredFragment();

        } else if (position == 7) {
            finish();

        }
        // Runs for every position, even one that no branch handles.
        drawerList.setItemChecked(position, true);
        drawerLayout.i(drawerList);
    }

    /**
     * Sets the private ViewConfiguration flag to false so the action bar shows its overflow menu
     * even on devices with a hardware menu key.
     */
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception err) {
            // Any reflection failure, such as the field being absent, is only logged.
            AppManager.getInstance().log("Main", AppStrings.getInstance().menuKeyError);
            err.printStackTrace();
        }
    }

    public void popFacebookFragment() {
        try {
            // Only a current fragment tagged "fb" is sent back; a null fragment or any other tag
            // leaves things as they are.
            if (!(AppManager.getInstance().currentFragment == null || AppManager.getInstance().currentFragment.getTag() == null || AppManager.getInstance().currentFragment.getTag() == "")) {
                String tag = AppManager.getInstance().currentFragment.getTag();
                // The cast assumes the fragment under this tag is a RecoveryFileBrowserFragment; a
                // ClassCastException lands in the catch and is logged.
                if ("fb".equals(tag)) {
                    ((RecoveryFileBrowserFragment) AppManager.getInstance().currentFragment).goBack();
                }
            }
        } catch (Exception err) {
            AppManager.getInstance().log("Main", AppStrings.getInstance().facebookPopError);
            err.printStackTrace();
        }
    }

    /**
     * Back never reaches the default handling, so it never closes the activity; the exit menu item
     * or the last drawer entry does.
     */
    public void onBackPressed() {
        popFacebookFragment();
    }


    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(1);
        // AppManager must be initialised before its resources are read below.
        AppManager.getInstance().init(getResources(), this);
        // Stored before any fragment transaction below uses it.
        AppManager.getInstance().fragmentManager = getFragmentManager();
        disablePermanentMenuKey();
        // Same mode priority as selectItem; changing one order without the other misaligns titles
        // and actions.
        if (AppManager.getInstance().firstRunPending || AppManager.getInstance().fileBrowserMode) {
            drawerTitles = AppManager.getInstance().resources.getStringArray(R.array.pr_drawer);
        } else if (AppManager.getInstance().photoBinMode) {
            drawerTitles = AppManager.getInstance().resources.getStringArray(R.array.bin_photo_drawer);
        } else if (AppManager.getInstance().videoBinMode) {
            drawerTitles = AppManager.getInstance().resources.getStringArray(R.array.bin_video_drawer);
        } else if (AppManager.getInstance().audioBinMode) {
            drawerTitles = AppManager.getInstance().resources.getStringArray(R.array.bin_audio_drawer);
        } else if (AppManager.getInstance().docBinMode) {
            drawerTitles = AppManager.getInstance().resources.getStringArray(R.array.bin_doc_drawer);
        } else if (AppManager.getInstance().vrMode) {
            drawerTitles = AppManager.getInstance().resources.getStringArray(R.array.vr_drawer);
        } else {
            drawerTitles = AppManager.getInstance().resources.getStringArray(R.array.tra_drawer);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.activity_leftdrawer);
        drawerList.setAdapter(new DrawerIconAdapter(this, this, R.layout.listitem_drawer, R.id.listitem_drawer_title, drawerTitles));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.string.tra_drawer_open, R.string.tra_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // Only on a fresh start, not when recreated from saved state.
        if (savedInstanceState == null) {
            selectItem(0);
        }
        // The content fragment is replaced on every create, including recreation; first-run or
        // file-browser and the default mode both use RecoveryMenuFragment under tag "pr".
        if (AppManager.getInstance().firstRunPending || AppManager.getInstance().fileBrowserMode) {
            AppManager.getInstance().currentFragment = new RecoveryMenuFragment();
            AppManager.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, AppManager.getInstance().currentFragment, "pr").commit();
        } else if (AppManager.getInstance().photoBinMode) {
            AppManager.getInstance().currentFragment = new BinFragment();
            AppManager.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, AppManager.getInstance().currentFragment, "bin_photo").commit();
        } else if (AppManager.getInstance().videoBinMode) {
            AppManager.getInstance().currentFragment = new BinFragment();
            AppManager.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, AppManager.getInstance().currentFragment, "bin_video").commit();
        } else if (AppManager.getInstance().audioBinMode) {
            AppManager.getInstance().currentFragment = new BinFragment();
            AppManager.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, AppManager.getInstance().currentFragment, "bin_audio").commit();
        } else if (AppManager.getInstance().docBinMode) {
            AppManager.getInstance().currentFragment = new BinFragment();
            AppManager.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, AppManager.getInstance().currentFragment, "bin_doc").commit();
        } else if (AppManager.getInstance().vrMode) {
            AppManager.getInstance().currentFragment = new VideoRecoveryFragment();
            AppManager.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, AppManager.getInstance().currentFragment, "vr").commit();
        } else {
            AppManager.getInstance().currentFragment = new RecoveryMenuFragment();
            AppManager.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, AppManager.getInstance().currentFragment, "pr").commit();
        }
        if (AppManager.getInstance().photoRecoveryMode) {
            drawerLayout.d(3);
        }
        // Permissions are requested last, after the drawer and first fragment exist; results come
        // back through onRequestPermissionsResult.
        AppManager.getInstance().checkAndRequestPermissions();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tra_actionbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;
        // When drawerToggle.a(item) returns true, the switch is skipped and true is returned.
        if (!drawerToggle.a(item)) {
            switch (item.getItemId()) {
                case R.id.actionbar_instruction:
                    AppManager.getInstance().showQuickInstructions();
                    break;
                case R.id.actionbar_back:
                    popFacebookFragment();
                    break;
                case R.id.actionbar_exit:
                    finish();
                    break;
                default:
                    value = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return value;
    }


    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.a();
    }


    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to AppManager; super is not called.
        AppManager.getInstance().handlePermissionResult(requestCode, permissions, grantResults);
    }
}
