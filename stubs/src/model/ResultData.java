// Stand-in for ML Kit's recognised Text: the whole text found in the image.
package model;

public final class ResultData {
    public final String text;

    public ResultData(String text) {
        this.text = text;
    }
}
