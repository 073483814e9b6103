/*
 * Drawer toggle that, after the superclass handles each open or close, calls invalidateOptionsMenu
 * on Activity_Main, so the options menu is prepared again for the drawer's new state. The activity
 * is passed twice: once typed as Activity_Main for these calls, and once as the Activity the
 * superclass constructor needs.
 */
package valroto.photorecoveryplusgo;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final Activity_Main mainActivity;

    MainDrawerToggle(Activity_Main mainActivity, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        mainActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        mainActivity.invalidateOptionsMenu();
    }
}
