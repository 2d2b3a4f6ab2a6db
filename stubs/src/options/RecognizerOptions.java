// Stand-in for ML Kit's text recognizer options (the Latin-script default); nothing to set.
package options;

public final class RecognizerOptions {
}
