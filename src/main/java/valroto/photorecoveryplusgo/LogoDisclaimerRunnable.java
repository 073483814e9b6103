package valroto.photorecoveryplusgo;

class LogoDisclaimerRunnable implements Runnable {
	
	final Activity_LogoDisclaimer host;
	
	LogoDisclaimerRunnable(Activity_LogoDisclaimer host) {
		this.host = host;
	}
	
    public void run() {
        // Only forwards the three disclaimer strings; the activity's showDialog builds the dialog.
        host.showDialog(AppStrings.getInstance().disclaimerTitle, AppStrings.getInstance().disclaimerMessage, AppStrings.getInstance().disclaimerButton);
    }
    
}
