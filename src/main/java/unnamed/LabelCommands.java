/*
 * Builds TSPL label-printer commands as text and encodes each one through a single helper that
 * appends CRLF and converts it to GBK bytes. Each public method formats its arguments into one
 * command string without range checks, so callers must keep values within the printer's limits.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * 标签打印机（TSPL）指令；每条指令以 \r\n 结尾，中文按 GBK 编码。
 * 编码失败时返回 null，BLTService 会丢掉这条指令。
 */
public class LabelCommands {

    /**
     * 标签尺寸 SIZE w mm,h mm
     */
    public static byte[] setPageSize(double width, double height) {
        // Doubles use Java's default formatting, so setPageSize(40, 30) yields SIZE 40.0 mm,30.0
        // mm.
        return command("SIZE " + width + " mm," + height + " mm");
    }

    /**
     * 标签间隙和偏移 GAP m mm,n mm，决定下一张标签从哪里开始
     */
    public static byte[] setOrigin(double gap, double offset) {
        return command("GAP " + gap + " mm," + offset + " mm");
    }

    /**
     * 清空打印缓冲 CLS
     */
    public static byte[] resetPage() {
        return command("CLS");
    }

    /**
     * 打印浓度 DENSITY n（0-15）
     */
    public static byte[] setDensity(int density) {
        return command("DENSITY " + density);
    }

    /**
     * 一维条码 BARCODE x,y,"类型",高度,是否打印可读文字,旋转,窄条宽,宽条宽,"内容"
     */
    public static byte[] barcode(int x, int y, String type, int height, int readable, int rotation,
                                 int narrow, int wide, String content) {
        // type and content are wrapped in double quotes. For example,
        // barcode(10,20,"128",50,1,0,2,2,"A1") yields BARCODE 10,20,"128",50,1,0,2,2,"A1".
        return command("BARCODE " + x + "," + y + ",\"" + type + "\"," + height + "," + readable + ","
                + rotation + "," + narrow + "," + wide + ",\"" + content + "\"");
    }

    /**
     * 文字 TEXT x,y,"字体",旋转,横向放大,纵向放大,"内容"
     */
    public static byte[] text(int x, int y, String font, int rotation, int xMultiplier, int yMultiplier,
                              String content) {
        return command("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMultiplier + ","
                + yMultiplier + ",\"" + content + "\"");
    }

    /**
     * 打印 PRINT n 张
     */
    public static byte[] printLabel(int copies) {
        return command("PRINT " + copies);
    }

    private static byte[] command(String command) {
        try {
            // GBK lets Chinese text reach the printer as two-byte codes, and the trailing CRLF
            // ends the command.
            return (command + "\r\n").getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
            return null;
        }
    }
}
