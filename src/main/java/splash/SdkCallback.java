package splash;

/** Type of WelcomeLogoActivity.sdkCallback, a field the screen declares but never sets or calls. */
public class SdkCallback {
}
