/*
 * Holds a type and code pair and maps the code to a fixed format number through toFormatCode.
 */
package app.details;

public final class VideoSetting {
    public int code;
    public int type;

    public VideoSetting() {
    }

    public VideoSetting(int type, int code) {
        this.type = type;
        this.code = code;
    }

    /**
     * Only codes 2, 5, 22, 23, 29 and 42 have a mapping; for example, 23 gives 15. Any other code
     * gives 0, including the 0 left by the no-argument constructor.
     */
    public int toFormatCode() {
        int code = this.code;
        switch (code) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            case 29:
                return 12;
            case 42:
                return 16;
            default:
                return 0;
        }
    }
}
