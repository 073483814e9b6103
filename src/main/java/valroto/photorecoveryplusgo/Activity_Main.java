/*
 * Activity_Main reads RecoveryUtil's mode flags in one fixed precedence: first-run or file
 * browser, then the photo, video, audio and doc bins, then vr, else the default. It uses them in
 * onCreate to pick the drawer titles and the first content fragment, and in selectItem to map
 * drawer taps to RecoveryUtil actions. State is shared through the RecoveryUtil singleton: this
 * activity stores the fragment manager and current fragment there, and popFileBrowserFragment
 * reads them back. RecoveryUtil.init must run before any of its resources or flags are read, and
 * drawerToggle must exist before onPostCreate and onConfigurationChanged use it.
 */
package valroto.photorecoveryplusgo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.lang.reflect.Field;

/**
 * Hosts the drawer and the content fragment; drawer entries and the first fragment depend on
 * RecoveryUtil's mode flags.
 */
@SuppressLint("RtlHardcoded")
public class Activity_Main extends Activity {
    /**
     * Titles chosen in onCreate by mode; selectItem interprets positions in this list using the
     * same mode precedence.
     */
    private String[] drawerTitles;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Checks the modes in the same order onCreate used for the titles, so a position means the
     * same entry. Example: with only videoBinMode set, position 1 calls openBinVideos. In the
     * default mode, position 1 shows the storage warning instead. A position with no matching
     * branch runs no action but is still checked and closes the drawer.
     */
    final void selectItem(int position) {
        if (RecoveryUtil.getInstance().firstRunPending || RecoveryUtil.getInstance().fileBrowserMode) {
            if (position == 0) {
                RecoveryUtil.getInstance().showQuickInstructions();
            } else if (position == 1) {
                RecoveryUtil.getInstance().openPhotoRecovery();
            } else if (position == 2) {
                RecoveryUtil.getInstance().openFileBrowser();
            } else if (position == 3) {
                RecoveryUtil.getInstance().openFeatureTab();
            } else if (position == 4) {
                RecoveryUtil.getInstance().openRecoveredFragment();
            } else if (position == 5) {
                finish();
            }
        } else if (RecoveryUtil.getInstance().photoBinMode || RecoveryUtil.getInstance().videoBinMode || RecoveryUtil.getInstance().audioBinMode || RecoveryUtil.getInstance().docBinMode) {
            if (position == 0) {
                RecoveryUtil.getInstance().showQuickInstructions();
            } else if (position == 1) {
                if (RecoveryUtil.getInstance().photoBinMode) {
                    RecoveryUtil.getInstance().openBinPhotos();
                } else if (RecoveryUtil.getInstance().videoBinMode) {
                    RecoveryUtil.getInstance().openBinVideos();
                } else if (RecoveryUtil.getInstance().audioBinMode) {
                    RecoveryUtil.getInstance().openBinAudio();
                } else if (RecoveryUtil.getInstance().docBinMode) {
                    RecoveryUtil.getInstance().openBinDocs();
                }
            } else if (position == 2) {
                RecoveryUtil.getInstance().openFileBrowser();
            } else if (position == 3) {
                RecoveryUtil.getInstance().openFeatureTab();
            } else if (position == 4) {
                RecoveryUtil.getInstance().openRecoveredFragment();
            } else if (position == 5) {
                finish();
            }
        } else if (RecoveryUtil.getInstance().vrMode) {
            if (position == 0) {
                RecoveryUtil.getInstance().showQuickInstructions();
            } else if (position == 1) {
                RecoveryUtil.getInstance().openVrScreen();
            } else if (position == 2) {
                RecoveryUtil.getInstance().openFileBrowser();
            } else if (position == 3) {
                RecoveryUtil.getInstance().openFeatureTab();
            } else if (position == 4) {
                RecoveryUtil.getInstance().openRecoveredFragment();
            } else if (position == 5) {
                finish();
            }
        } else if (position == 0) {
            RecoveryUtil.getInstance().showQuickInstructions();

        } else if (position == 1) {
            RecoveryUtil.getInstance().showStorageWarning();

        } else if (position == 2) {
            RecoveryUtil.getInstance().openPhotoRecovery();

        } else if (position == 3) {
            RecoveryUtil.getInstance().openFileBrowser();

        } else if (position == 4) {
            RecoveryUtil.getInstance().openFeatureTab();

        } else if (position == 5) {
            RecoveryUtil.getInstance().openBinPhotos();

        } else if (position == 6) {
            RecoveryUtil.getInstance().openRecoveredFragment();

        } else if (position == 7) {
            finish();

        }
        // Runs for every position, including those that just called finish().
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * Clears ViewConfiguration's private sHasPermanentMenuKey flag through reflection for this
     * context's configuration, so the action bar treats the device as having no hardware menu key.
     * Any failure is logged with its stack trace and creation continues.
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
            RecoveryUtil.getInstance().log("Main", AppStrings.getInstance().menuKeyError);
            err.printStackTrace();
        }
    }

    public void popFileBrowserFragment() {
        try {
            // Does nothing when there is no current fragment or it has no tag.
            if (!(RecoveryUtil.getInstance().currentFragment == null || RecoveryUtil.getInstance().currentFragment.getTag() == null || RecoveryUtil.getInstance().currentFragment.getTag() == "")) {
                String tag = RecoveryUtil.getInstance().currentFragment.getTag();
                // Only a fragment tagged "fb" is stepped back, and it is cast to
                // RecoveryFileBrowserFragment; a failed cast lands in the catch below.
                if ("fb".equals(tag)) {
                    ((RecoveryFileBrowserFragment) RecoveryUtil.getInstance().currentFragment).goBack();
                }
            }
        } catch (Exception err) {
            RecoveryUtil.getInstance().log("Main", AppStrings.getInstance().fileBrowserPopError);
            err.printStackTrace();
        }
    }

    /**
     * super is not called, so the back key never finishes the activity; outside the "fb" fragment
     * it has no effect.
     */
    public void onBackPressed() {
        popFileBrowserFragment();
    }


    /**
     * The toggle needs the new configuration to keep its drawer indicator in step.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // RecoveryUtil must be initialised before its resources are read below.
        RecoveryUtil.getInstance().init(getResources(), this);
        // Stored in the singleton; every fragment transaction below goes through this reference.
        RecoveryUtil.getInstance().fragmentManager = getFragmentManager();
        disablePermanentMenuKey();
        // Order matters: the first true flag wins, so firstRunPending overrides any bin or vr
        // flag.
        if (RecoveryUtil.getInstance().firstRunPending || RecoveryUtil.getInstance().fileBrowserMode) {
            drawerTitles = RecoveryUtil.getInstance().resources.getStringArray(R.array.pr_drawer);
        } else if (RecoveryUtil.getInstance().photoBinMode) {
            drawerTitles = RecoveryUtil.getInstance().resources.getStringArray(R.array.bin_photo_drawer);
        } else if (RecoveryUtil.getInstance().videoBinMode) {
            drawerTitles = RecoveryUtil.getInstance().resources.getStringArray(R.array.bin_video_drawer);
        } else if (RecoveryUtil.getInstance().audioBinMode) {
            drawerTitles = RecoveryUtil.getInstance().resources.getStringArray(R.array.bin_audio_drawer);
        } else if (RecoveryUtil.getInstance().docBinMode) {
            drawerTitles = RecoveryUtil.getInstance().resources.getStringArray(R.array.bin_doc_drawer);
        } else if (RecoveryUtil.getInstance().vrMode) {
            drawerTitles = RecoveryUtil.getInstance().resources.getStringArray(R.array.vr_drawer);
        } else {
            drawerTitles = RecoveryUtil.getInstance().resources.getStringArray(R.array.tra_drawer);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.activity_leftdrawer);
        drawerList.setAdapter(new DrawerIconAdapter(this, this, R.layout.listitem_drawer, R.id.listitem_drawer_title, drawerTitles));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The two string resources are the toggle's accessibility descriptions for the opened and
        // closed drawer.
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.string.tra_drawer_open, R.string.tra_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // On a fresh start only, this runs entry 0 of the chosen layout, the quick instructions.
        // It must come after drawerList is assigned, because selectItem checks an item on it.
        if (savedInstanceState == null) {
            selectItem(0);
        }
        // Runs on every creation, including recreation, and replaces the content with a fragment
        // whose tag names the mode. None of these tags is "fb", so back presses do nothing until a
        // file browser fragment becomes current.
        if (RecoveryUtil.getInstance().firstRunPending || RecoveryUtil.getInstance().fileBrowserMode) {
            RecoveryUtil.getInstance().currentFragment = new RecoveryMenuFragment();
            RecoveryUtil.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, RecoveryUtil.getInstance().currentFragment, "pr").commit();
        } else if (RecoveryUtil.getInstance().photoBinMode) {
            RecoveryUtil.getInstance().currentFragment = new BinFragment();
            RecoveryUtil.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, RecoveryUtil.getInstance().currentFragment, "bin_photo").commit();
        } else if (RecoveryUtil.getInstance().videoBinMode) {
            RecoveryUtil.getInstance().currentFragment = new BinFragment();
            RecoveryUtil.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, RecoveryUtil.getInstance().currentFragment, "bin_video").commit();
        } else if (RecoveryUtil.getInstance().audioBinMode) {
            RecoveryUtil.getInstance().currentFragment = new BinFragment();
            RecoveryUtil.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, RecoveryUtil.getInstance().currentFragment, "bin_audio").commit();
        } else if (RecoveryUtil.getInstance().docBinMode) {
            RecoveryUtil.getInstance().currentFragment = new BinFragment();
            RecoveryUtil.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, RecoveryUtil.getInstance().currentFragment, "bin_doc").commit();
        } else if (RecoveryUtil.getInstance().vrMode) {
            RecoveryUtil.getInstance().currentFragment = new VideoRecoveryFragment();
            RecoveryUtil.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, RecoveryUtil.getInstance().currentFragment, "vr").commit();
        } else {
            RecoveryUtil.getInstance().currentFragment = new RecoveryMenuFragment();
            RecoveryUtil.getInstance().fragmentManager.beginTransaction().replace(R.id.content_frame, RecoveryUtil.getInstance().currentFragment, "pr").commit();
        }
        // photoRecoveryMode is checked independently of the branches above and only opens the
        // drawer from the left edge.
        if (RecoveryUtil.getInstance().photoRecoveryMode) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        // Permissions are requested after the UI is built; the answers arrive in
        // onRequestPermissionsResult.
        RecoveryUtil.getInstance().checkAndRequestPermissions();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tra_actionbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Items handled by the toggle, and all cases in the switch, return true; only unknown ids
     * defer to super.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;
        // When drawerToggle.onOptionsItemSelected(item) returns true, the switch is skipped and true is returned.
        if (!drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.actionbar_instruction:
                    RecoveryUtil.getInstance().showQuickInstructions();
                    break;
                case R.id.actionbar_back:
                    popFileBrowserFragment();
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


    /**
     * Syncs the indicator after state restore so it matches whether the drawer is open.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }


    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to RecoveryUtil; super is not called.
        RecoveryUtil.getInstance().handlePermissionResult(requestCode, permissions, grantResults);
    }
}
