/*
 * Receipt helpers for ESC/POS printers: fixed command byte arrays plus text layout that pads
 * columns with spaces. Widths are counted in GBK bytes, so a Chinese character takes two positions
 * and an ASCII character one. The narrow methods fill 32 positions per line and the wide ones 48,
 * and each formatted line ends with a newline.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * ESC/POS 小票指令和按列排版（58mm 每行 32 个半角字符，80mm 每行 48 个；汉字占两个）
 */
public class PrintCommands {

    /** 初始化打印机 ESC @ */
    public static final byte[] CMD_INIT = {0x1B, 0x40};

    /** 居中 ESC a 1 */
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};

    /** 加粗 ESC E 1 / ESC E 0 */
    public static final byte[] BOLD_ON = {0x1B, 0x45, 0x01};
    public static final byte[] BOLD_OFF = {0x1B, 0x45, 0x00};

    /** 换行 LF */
    public static final byte[] NEW_LINE = {0x0A};

    /** 分隔线 */
    public static final byte[] DIVIDER = "--------------------------------".getBytes();

    /** 58mm 每行字符数 */
    private static final int LINE_WIDTH = 32;
    /** 80mm 每行字符数 */
    private static final int WIDE_LINE_WIDTH = 48;

    /**
     * 打印并走纸 n 行 ESC d n
     */
    public static byte[] feedLines(byte lines) {
        return new byte[]{0x1B, 0x64, lines};
    }

    /**
     * 左边商品名，右边数量
     */
    public static String formatItemLine(String left, String right) {
        return formatTwoColumns(left, right, LINE_WIDTH);
    }

    public static String formatWideItemLine(String left, String right) {
        return formatTwoColumns(left, right, WIDE_LINE_WIDTH);
    }

    /**
     * 商品名、数量、单价三列
     */
    public static String formatItemLinePrice(String name, String count, String price) {
        // Column widths 16 + 8 + 8 fill the 32-position narrow line.
        return formatThreeColumns(name, count, price, 16, 8, 8);
    }

    public static String formatWideItemLinePrice(String name, String count, String price) {
        // Column widths 24 + 12 + 12 fill the 48-position wide line.
        return formatThreeColumns(name, count, price, 24, 12, 12);
    }

    private static String formatTwoColumns(String left, String right, int lineWidth) {
        StringBuilder sb = new StringBuilder();
        // The + 1 in the check below keeps at least one space between the two columns.
        int leftWidth = textWidth(left);
        int rightWidth = textWidth(right);
        // 放不下一行时名称单独一行，数量另起一行靠右
        if (leftWidth + rightWidth + 1 > lineWidth) {
            sb.append(left).append("\n");
            leftWidth = 0;
        } else {
            sb.append(left);
        }
        // Pads so the right text ends at the line edge: left 可乐 (4) and right x2 (2) on a 32 line
        // get 26 spaces; after a wrap leftWidth is 0, so the right text alone gets 30 spaces.
        appendSpaces(sb, lineWidth - leftWidth - rightWidth);
        sb.append(right).append("\n");
        return sb.toString();
    }

    private static String formatThreeColumns(String name, String count, String price,
                                             int nameWidth, int countWidth, int priceWidth) {
        StringBuilder sb = new StringBuilder();
        int width = textWidth(name);
        // 名称超过本列宽度时单独一行
        if (width >= nameWidth) {
            sb.append(name).append("\n");
            width = 0;
        } else {
            sb.append(name);
        }
        // Example: name 奶茶 (4) gets 12 spaces to reach 16, count 2 gets 7 and price 12.00 gets 3,
        // 32 positions in all.
        appendSpaces(sb, nameWidth - width);
        // 数量和单价在各自列内靠右
        appendSpaces(sb, countWidth - textWidth(count));
        sb.append(count);
        appendSpaces(sb, priceWidth - textWidth(price));
        sb.append(price).append("\n");
        return sb.toString();
    }

    private static void appendSpaces(StringBuilder sb, int count) {
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
    }

    /**
     * 按 GBK 字节数计宽度，汉字占两个字符位
     */
    private static int textWidth(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return text.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            // Without GBK the char count is used, which counts each Chinese character as one
            // position instead of two.
            return text.length();
        }
    }
}
