/*
 * Turns a detection error code into the ErrorTip that holds its image and message, creating a new
 * object on each call.
 */
package com.study.vascular.ui.fragment.tip;

public final class ErrorTipFactory {

    /**
     * Class suffixes do not follow the codes. Code 7 gives DefaultTip8, 8 gives DefaultTip9, 9
     * gives TouchElectrodeTip10 and 11 gives DefaultTip0. Codes 12, 13 and 14 give DefaultTip14,
     * DefaultTip12 and DefaultTip13. Codes 4 and 5 share TouchElectrodeTip4, and 15 and 16 give
     * the connection and generating-result tips. Any other code, 10 included, returns EmptyTip, so
     * the method never returns null.
     */
    public static ErrorTip create(int errorCode) {
        ErrorTip errorTip;
        switch (errorCode) {
            case 1:
                errorTip = new TouchElectrodeTip1();
                break;
            case 2:
                errorTip = new ShakeTip2();
                break;
            case 3:
                errorTip = new WearCorrectlyTip3();
                break;
            case 4:
            case 5:
                errorTip = new TouchElectrodeTip4();
                break;
            case 6:
                errorTip = new DeviceDisconnectedTip6();
                break;
            case 7:
                errorTip = new DefaultTip8();
                break;
            case 8:
                errorTip = new DefaultTip9();
                break;
            case 9:
                errorTip = new TouchElectrodeTip10();
                break;
            case 11:
                errorTip = new DefaultTip0();
                break;
            case 12:
                errorTip = new DefaultTip14();
                break;
            case 13:
                errorTip = new DefaultTip12();
                break;
            case 14:
                errorTip = new DefaultTip13();
                break;
            case 15:
                errorTip = new ConnectionTip();
                break;
            case 16:
                errorTip = new GeneratingResultTip();
                break;
            default:
                errorTip = new EmptyTip();
                break;
        }
        return errorTip;
    }
}
