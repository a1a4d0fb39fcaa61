/*
 * An Android IntentService that turns print requests into byte commands for a Bluetooth printer:
 * either one order receipt or a run of barcode labels. onHandleIntent reads the action and extras
 * on the service's worker thread. For receipts it picks one of six builders by order type, source,
 * customer account and the stored "enable80" flag; for labels it builds the commands inline. Each
 * receipt builder encodes its text as GBK, mixes it with PrintCommands formatting bytes in one
 * list and hands that list to printBytesList, while label commands go one at a time through
 * printBytes. Both send paths use a single static BluetoothPrinter that all instances of the
 * service share and that is created lazily when first needed.
 */
package com.welrotra.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.commerce.Product;
import com.welrotra.datatype.commerce.SuiyigouOrderItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BluetoothPrinter;
import unnamed.ErrorLogger;
import unnamed.LabelCommands;
import unnamed.PrintCommands;
import unnamed.StorageManager;

/**
 * Every receipt builder emits the same sections in the same order: title, optional bold centred
 * header, divider, order time, items, optional customer comment, customer block and a closing rule
 * with paper feed. Narrow builders use formatItemLine or formatItemLinePrice with short rules.
 * Wide builders use the formatWide helpers with longer title and section rules, so a change to one
 * layout usually has to be repeated in its three siblings.
 */
public class BLTService extends IntentService {

    /**
     * Static, so it outlives any single service instance and every intent reuses one printer
     * object; it is null until onStart, printBytes or printBytesList first creates it.
     */
    private static BluetoothPrinter printer = null;
    private static ArrayList<Order> orderList = null;

    /**
     * Android instantiates services through this public no-argument constructor; the name passed
     * to IntentService labels the worker thread that runs onHandleIntent.
     */
    public BLTService() {
        super("BLTThreadService");
    }

    public BLTService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an intent without an action is ignored, so the switch below never has
        // to deal with a null string.
        if (intent == null || intent.getAction() == null) return;

        // An action that matches neither case falls through the switch and prints nothing.
        switch (intent.getAction()) {
            case "action_print_one_order":
                // The cast assumes the ONE_ORDER extra holds an Order; a missing extra gives null,
                // and every branch below checks order for null before using it.
                Order order = (Order) intent.getSerializableExtra("ONE_ORDER");
                // The stored "enable80" boolean only selects the wide or narrow layout; the type
                // and source tests that follow are the same in both branches.
                if (StorageManager.loadBoolean("enable80")) {
                    // Type 1 orders carry OrderItem lists. Type 3 orders print only when their
                    // source is also 81, and they use the description-parsing Suiyigou builders.
                    // An order of any other type, or type 3 with another source, is dropped
                    // without printing.
                    if (order != null && order.getType() != null && order.getType().byteValue() == 1) {
                        // Only the single account 3170331 gets the variant that prints unit prices
                        // and a total; equals is used so that a boxed id is compared by value and
                        // a null id is filtered out first.
                        if (order.getCustomerAccountId() != null && order.getCustomerAccountId().equals(3170331)) {
                            printWideOrderWithTotal(order);
                        } else {
                            printWideOrder(order);
                        }
                    } else if (order != null && order.getType() != null && order.getType().byteValue() == 3
                            && order.getSource() != null && order.getSource().byteValue() == 81) {
                        printWideSuiyigouOrder(order);
                    }
                } else {
                    if (order != null && order.getType() != null && order.getType().byteValue() == 1) {
                        if (order.getCustomerAccountId() != null && order.getCustomerAccountId().equals(3170331)) {
                            printOrderWithTotal(order);
                        } else {
                            printOrder(order);
                        }
                    } else if (order != null && order.getType() != null && order.getType().byteValue() == 3
                            && order.getSource() != null && order.getSource().byteValue() == 81) {
                        printSuiyigouOrder(order);
                    }
                }
                break;
            case "action_print_one_d_code":
                // Each string in this list becomes one separate label; a null or empty list, or a
                // missing MERCHANT_NAME, means no label is printed at all.
                List<String> oneDCodeList = intent.getStringArrayListExtra("ONE_D_CODE_LIST");
                String merchantName = intent.getStringExtra("MERCHANT_NAME");
                if (oneDCodeList != null && oneDCodeList.size() > 0 && merchantName != null) {
                    // Cutting the name to 22 characters keeps nameStartX from going negative: at
                    // the limit the result is (560 - 22 * 24) / 2 = 16.
                    if (merchantName.length() > 22)
                        merchantName = merchantName.substring(0, 22);
                    // The label command list is rebuilt for every code, so each code gets its own
                    // page setup, barcode, merchant name and print command.
                    for (String oneDCode : oneDCodeList) {
                        List<byte[]> list = new ArrayList<>();
                        list.add(LabelCommands.setPageSize(70.0, 30.0));
                        list.add(LabelCommands.setOrigin(2.0, 0.0));
                        list.add(LabelCommands.resetPage());
                        list.add(LabelCommands.setDensity(0));
                        // Only the last argument changes from label to label; position, symbology
                        // and the other numbers are fixed for every code in the list.
                        list.add(LabelCommands.barcode(115, 45, "128", 150, 1, 0, 2, 2, oneDCode));
                        // Centres the name by subtracting its width at 24 units per character from
                        // 560 and halving the rest. For example, a 10-character name gives (560 -
                        // 240) / 2 = 160.
                        int nameStartX = (560 - merchantName.length() * 24) / 2;
                        list.add(LabelCommands.text(nameStartX, 10, "TSS24.BF2", 0, 1, 1, merchantName));
                        list.add(LabelCommands.printLabel(1));

                        // Label commands are sent one at a time through printBytes. Receipts
                        // differ: they go as one list through writeList.
                        for (byte[] bytes : list) {
                            printBytes(bytes);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        if (printer == null)
            printer = BluetoothPrinter.getInstance(getApplicationContext(), null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null or zero-length arrays are skipped, so no empty write ever reaches the printer. The null
     * check on printer is repeated so that printing never depends on onStart having run first.
     */
    private void printBytes(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            if (printer == null)
                printer = BluetoothPrinter.getInstance(getApplicationContext(), null);
            printer.write(bytes);
        }
    }

    /**
     * Sends a whole receipt in one writeList call. A null or empty list is ignored, and the
     * printer is created on demand just as in printBytes.
     */
    private void printBytesList(ArrayList<byte[]> bytesList) {
        if (bytesList != null && bytesList.size() > 0) {
            if (printer == null)
                printer = BluetoothPrinter.getInstance(getApplicationContext(), null);
            printer.writeList(bytesList);
        }
    }

    /**
     * Narrow receipt without prices. Every OrderItem in the list must have a non-null product,
     * because the item loop reads getProduct().getName() without a check. A missing GBK charset is
     * caught at the end and logged, and in that case nothing is sent, since printBytesList is the
     * last step inside the try.
     */
    private void printOrder(Order order) {
        try {
            ArrayList<byte[]> bytesList = new ArrayList<>();
            // CMD_INIT opens every receipt, so output never inherits formatting left over from an
            // earlier print job.
            bytesList.add(PrintCommands.CMD_INIT);
            String title = "************示例订单************\n";
            String merchant = "";
            bytesList.add(title.getBytes("gbk"));
            List<OrderItem> items = order.getOrderItems();
            // The header uses only the first item's merchant name. If the list is empty, the first
            // item is null or its merchant name is empty, no header is added and merchant stays
            // "".
            if (items != null && items.size() > 0) {
                OrderItem item = items.get(0);
                if (item != null) {
                    Product product = item.getProduct();
                    if (product != null && !TextUtils.isEmpty(product.getMerchantName())) {
                        merchant = product.getMerchantName();
                        // ALIGN_CENTER is not undone after the header; BOLD_OFF only ends the
                        // bold. Alignment is next addressed when CMD_INIT is sent again before the
                        // item block.
                        bytesList.add(PrintCommands.ALIGN_CENTER);
                        bytesList.add(PrintCommands.BOLD_ON);
                        bytesList.add((merchant + "\n").getBytes("gbk"));
                        bytesList.add(PrintCommands.BOLD_OFF);
                    }
                }
            }

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(PrintCommands.DIVIDER);

            // The time line is built from getCreateTime formatted with AppUtils.dateTimePattern,
            // followed by the goods section rule, and both are encoded as one GBK chunk.
            String orderTime = "\n下单时间：" + AppUtils.formatMillis(order.getCreateTime(), AppUtils.dateTimePattern) + "\n";
            orderTime += "------------商品信息------------";
            bytesList.add(orderTime.getBytes("gbk"));

            List<OrderItem> orderItems = order.getOrderItems();

            // Product List
            bytesList.add(PrintCommands.CMD_INIT);
            // Item lines and the optional comment are gathered in one builder, so the whole item
            // block is encoded and added as a single byte array.
            StringBuilder builder = new StringBuilder();
            if (orderItems != null && orderItems.size() > 0) {
                for (OrderItem orderItem : orderItems) {
                    int count = orderItem.getCount();
                    // The count becomes the right-hand text with an "x" prefix, so a count of 3
                    // prints as "x3" beside the product name.
                    builder.append(PrintCommands.formatItemLine(orderItem.getProduct().getName(), "x" + count));
                }
            }
            // The customer comment line is added only when the comment is non-empty, so a blank or
            // null comment leaves no label on the ticket.
            if (!TextUtils.isEmpty(order.getComment()))
                builder.append("\n顾客备注：").append(order.getComment()).append("\n");
            bytesList.add(builder.toString().getBytes("gbk"));

            // devider
            String orderUserInfo = "\n------------用户信息------------";
            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(orderUserInfo.getBytes("gbk"));

            // Order User Info
            bytesList.add(PrintCommands.CMD_INIT);
            // The address, name and phone are appended as they are; a null value shows up as the
            // text "null", because StringBuilder.append(Object) writes that for null.
            StringBuilder builder1 = new StringBuilder();

            builder1.append("收货地址：").append(order.getCustomerAddress()).append("\n");
            builder1.append("用户姓名：").append(order.getCustomerName()).append("\n");
            builder1.append("联系电话：").append(order.getCustomerPhone()).append("\n");
            bytesList.add(builder1.toString().getBytes("gbk"));

            bytesList.add(PrintCommands.NEW_LINE);
            // The trailing spaced newlines together with feedLines(3) push the last printed line
            // clear of the print head before the paper is torn off.
            bytesList.add(("\n-----------想要立刻要-----------  \n  \n  \n").getBytes("gbk"));
            bytesList.add(PrintCommands.feedLines((byte) 3));
            // The list is sent only after every piece has been encoded, so an encoding failure
            // anywhere stops the whole receipt from printing.
            printBytesList(bytesList);

        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Same as printOrder, except that each item line also shows its unit price and a total line
     * follows the items. It is used only for the account singled out in onHandleIntent.
     */
    private void printOrderWithTotal(Order order) {
        try {
            ArrayList<byte[]> bytesList = new ArrayList<>();
            bytesList.add(PrintCommands.CMD_INIT);
            String title = "************示例订单************\n";
            String merchant = "";
            bytesList.add(title.getBytes("gbk"));
            List<OrderItem> items = order.getOrderItems();
            if (items != null && items.size() > 0) {
                OrderItem item = items.get(0);
                if (item != null) {
                    Product product = item.getProduct();
                    if (product != null && !TextUtils.isEmpty(product.getMerchantName())) {
                        merchant = product.getMerchantName();
                        bytesList.add(PrintCommands.ALIGN_CENTER);
                        bytesList.add(PrintCommands.BOLD_ON);
                        bytesList.add((merchant + "\n").getBytes("gbk"));
                        bytesList.add(PrintCommands.BOLD_OFF);
                    }
                }
            }

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(PrintCommands.DIVIDER);

            String orderTime = "\n下单时间：" + AppUtils.formatMillis(order.getCreateTime(), AppUtils.dateTimePattern) + "\n";
            orderTime += "------------商品信息------------";
            bytesList.add(orderTime.getBytes("gbk"));

            List<OrderItem> orderItems = order.getOrderItems();

            // Product List
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder = new StringBuilder();
            // Total is summed as a double across all items and starts at 0, so an empty or null
            // item list still prints a total of 0.0.
            double totalPrice = 0;
            if (orderItems != null && orderItems.size() > 0) {
                for (OrderItem orderItem : orderItems) {
                    int count = orderItem.getCount();
                    // Adds unit price times count. For example, items at 2.5 × 2 and 1.0 × 3 give
                    // 5.0 + 3.0 = 8.0.
                    totalPrice += orderItem.getPrice() * count;
                    // The third column shows the unit price, not the line total, so a reader
                    // multiplies by the count shown in the middle column.
                    builder.append(PrintCommands.formatItemLinePrice(orderItem.getProduct().getName(), "x" + count,
                            "" + orderItem.getPrice()));
                }
            }
            // The total goes through string concatenation, so it prints in Java's default double
            // form, such as "8.0", with no rounding to two decimals.
            builder.append("\n\n").append(PrintCommands.formatItemLine("总金额：", "" + totalPrice)).append("\n");
            if (!TextUtils.isEmpty(order.getComment()))
                builder.append("\n顾客备注：").append(order.getComment()).append("\n");
            bytesList.add(builder.toString().getBytes("gbk"));

            // devider
            String orderUserInfo = "\n------------用户信息------------";
            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(orderUserInfo.getBytes("gbk"));

            // Order User Info
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder1 = new StringBuilder();

            builder1.append("收货地址：").append(order.getCustomerAddress()).append("\n");
            builder1.append("用户姓名：").append(order.getCustomerName()).append("\n");
            builder1.append("联系电话：").append(order.getCustomerPhone()).append("\n");
            bytesList.add(builder1.toString().getBytes("gbk"));

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(("\n-----------想要立刻要-----------  \n  \n  \n").getBytes("gbk"));
            bytesList.add(PrintCommands.feedLines((byte) 3));
            printBytesList(bytesList);
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Narrow receipt for type 3, source 81 orders. Its header is the first Suiyigou item's
     * purchase address instead of a merchant name, and its item lines are parsed out of the order
     * description instead of read from OrderItem objects.
     */
    private void printSuiyigouOrder(Order order) {
        try {
            ArrayList<byte[]> bytesList = new ArrayList<>();
            bytesList.add(PrintCommands.CMD_INIT);
            String title = "************示例订单************\n";
            String address = "";
            bytesList.add(title.getBytes("gbk"));
            // Only the first Suiyigou item is read, and only for its purchase address; the item
            // lines below come from getDescription.
            List<SuiyigouOrderItem> items = order.getSuiyigouOrderItems();
            if (items != null && items.size() > 0) {
                SuiyigouOrderItem item = items.get(0);
                if (item != null && !TextUtils.isEmpty(item.getPurchaseAddress())) {
                    address = item.getPurchaseAddress();
                    bytesList.add(PrintCommands.ALIGN_CENTER);
                    bytesList.add(PrintCommands.BOLD_ON);
                    bytesList.add((address + "\n").getBytes("gbk"));
                    bytesList.add(PrintCommands.BOLD_OFF);
                }
            }

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(PrintCommands.DIVIDER);

            String orderTime = "\n下单时间：" + AppUtils.formatMillis(order.getCreateTime(), AppUtils.dateTimePattern) + "\n";
            orderTime += "------------商品信息------------";
            bytesList.add(orderTime.getBytes("gbk"));

            // Product List
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder = new StringBuilder();
            // descriptionArray stays null when the split fails, for example on a null description.
            // The receipt then has no item lines but still prints the comment and customer block.
            String[] descriptionArray = null;
            String itemDes = order.getDescription();
            try {
                // Entries are separated by the literal "<br/>". The argument is a regex, but it
                // contains no special characters, so it matches that text exactly.
                descriptionArray = itemDes.split("<br/>");
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
            // Each entry is parsed on its own and has its own catch, so one malformed entry is
            // logged and skipped while the rest still print.
            if (descriptionArray != null && descriptionArray.length > 0) {
                for (String description : descriptionArray) {
                    if (!TextUtils.isEmpty(description)) {
                        try {
                            // Expected entry shape is name, then "(单价", then price, "元*", count
                            // and "份". For example, "Apple(单价5元*2份)" gives the name "Apple" and
                            // the count "2". Entries without "(单价" are dropped quietly.
                            int startPriceIndex = description.indexOf("(单价");
                            if (startPriceIndex > -1) {
                                // Both markers are searched from the price marker onward, so an
                                // earlier "元*" or "份" inside the product name cannot be taken for
                                // the count delimiters.
                                int startNumberIndex = description.indexOf("元*", startPriceIndex);
                                int endNumberIndex = description.indexOf("份", startPriceIndex);
                                // If either marker is missing, the entry is skipped. If "份" comes
                                // before the end of "元*", substring throws, and the catch below
                                // logs the error and skips the entry.
                                if (startNumberIndex > -1 && endNumberIndex > -1) {
                                    // The count text is printed exactly as it appears between the
                                    // markers, without being parsed as a number, so "x" plus that
                                    // text is what appears on paper.
                                    builder.append(PrintCommands.formatItemLine(description.substring(0, startPriceIndex),
                                            "x" + description.substring(startNumberIndex + "元*".length(), endNumberIndex)));
                                }
                            }
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(order.getComment()))
                builder.append("\n顾客备注：").append(order.getComment()).append("\n");
            bytesList.add(builder.toString().getBytes("gbk"));

            // devider
            String orderUserInfo = "\n------------用户信息------------";
            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(orderUserInfo.getBytes("gbk"));

            // Order User Info
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder1 = new StringBuilder();

            builder1.append("收货地址：").append(order.getCustomerAddress()).append("\n");
            builder1.append("用户姓名：").append(order.getCustomerName()).append("\n");
            builder1.append("联系电话：").append(order.getCustomerPhone()).append("\n");
            bytesList.add(builder1.toString().getBytes("gbk"));

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(("\n-----------想要立刻要-----------  \n  \n  \n").getBytes("gbk"));
            bytesList.add(PrintCommands.feedLines((byte) 3));
            printBytesList(bytesList);

        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Wide version of printOrder: same sections and the same precondition that every item has a
     * product, but with longer title and section rules and formatWideItemLine for the item rows.
     */
    private void printWideOrder(Order order) {
        try {
            ArrayList<byte[]> bytesList = new ArrayList<>();
            bytesList.add(PrintCommands.CMD_INIT);
            String title = "********************示例订单********************\n";
            String merchant = "";
            bytesList.add(title.getBytes("gbk"));
            List<OrderItem> items = order.getOrderItems();
            if (items != null && items.size() > 0) {
                OrderItem item = items.get(0);
                if (item != null) {
                    Product product = item.getProduct();
                    if (product != null && !TextUtils.isEmpty(product.getMerchantName())) {
                        merchant = product.getMerchantName();
                        bytesList.add(PrintCommands.ALIGN_CENTER);
                        bytesList.add(PrintCommands.BOLD_ON);
                        bytesList.add((merchant + "\n").getBytes("gbk"));
                        bytesList.add(PrintCommands.BOLD_OFF);
                    }
                }
            }

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(PrintCommands.DIVIDER);

            String orderTime = "\n下单时间：" + AppUtils.formatMillis(order.getCreateTime(), AppUtils.dateTimePattern) + "\n";
            orderTime += "--------------------商品信息--------------------";
            bytesList.add(orderTime.getBytes("gbk"));

            List<OrderItem> orderItems = order.getOrderItems();

            // Product List
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder = new StringBuilder();
            if (orderItems != null && orderItems.size() > 0) {
                for (OrderItem orderItem : orderItems) {
                    int count = orderItem.getCount();
                    // formatWideItemLine lays out the same name and "x" count pair as the narrow
                    // builder, just across the wider line.
                    builder.append(PrintCommands.formatWideItemLine(orderItem.getProduct().getName(), "x" + count));
                }
            }
            if (!TextUtils.isEmpty(order.getComment()))
                builder.append("\n顾客备注：").append(order.getComment()).append("\n");
            bytesList.add(builder.toString().getBytes("gbk"));

            // devider
            String orderUserInfo = "\n--------------------用户信息--------------------";
            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(orderUserInfo.getBytes("gbk"));

            // Order User Info
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder1 = new StringBuilder();

            builder1.append("收货地址：").append(order.getCustomerAddress()).append("\n");
            builder1.append("用户姓名：").append(order.getCustomerName()).append("\n");
            builder1.append("联系电话：").append(order.getCustomerPhone()).append("\n");
            bytesList.add(builder1.toString().getBytes("gbk"));

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(("\n-------------------想要立刻要-------------------  \n  \n  \n").getBytes("gbk"));
            bytesList.add(PrintCommands.feedLines((byte) 3));
            printBytesList(bytesList);

        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Wide version of printOrderWithTotal: it keeps the same summing and unit-price columns but
     * formats them with formatWideItemLinePrice and formatWideItemLine.
     */
    private void printWideOrderWithTotal(Order order) {
        try {
            ArrayList<byte[]> bytesList = new ArrayList<>();
            bytesList.add(PrintCommands.CMD_INIT);
            String title = "********************示例订单********************\n";
            String merchant = "";
            bytesList.add(title.getBytes("gbk"));
            List<OrderItem> items = order.getOrderItems();
            if (items != null && items.size() > 0) {
                OrderItem item = items.get(0);
                if (item != null) {
                    Product product = item.getProduct();
                    if (product != null && !TextUtils.isEmpty(product.getMerchantName())) {
                        merchant = product.getMerchantName();
                        bytesList.add(PrintCommands.ALIGN_CENTER);
                        bytesList.add(PrintCommands.BOLD_ON);
                        bytesList.add((merchant + "\n").getBytes("gbk"));
                        bytesList.add(PrintCommands.BOLD_OFF);
                    }
                }
            }

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(PrintCommands.DIVIDER);

            String orderTime = "\n下单时间：" + AppUtils.formatMillis(order.getCreateTime(), AppUtils.dateTimePattern) + "\n";
            orderTime += "--------------------商品信息--------------------";
            bytesList.add(orderTime.getBytes("gbk"));

            List<OrderItem> orderItems = order.getOrderItems();

            // Product List
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder = new StringBuilder();
            double totalPrice = 0;
            if (orderItems != null && orderItems.size() > 0) {
                for (OrderItem orderItem : orderItems) {
                    int count = orderItem.getCount();
                    // The total is accumulated exactly as in the narrow variant, so both layouts
                    // print the same number for the same order.
                    totalPrice += orderItem.getPrice() * count;
                    builder.append(PrintCommands.formatWideItemLinePrice(orderItem.getProduct().getName(), "x" + count,
                            "" + orderItem.getPrice()));
                }
            }
            // The total row is laid out by formatWideItemLine, with "总金额：" on the left and the
            // default double string on the right.
            builder.append("\n\n").append(PrintCommands.formatWideItemLine("总金额：", "" + totalPrice)).append("\n");
            if (!TextUtils.isEmpty(order.getComment()))
                builder.append("\n顾客备注：").append(order.getComment()).append("\n");
            bytesList.add(builder.toString().getBytes("gbk"));

            // devider
            String orderUserInfo = "\n--------------------用户信息--------------------";
            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(orderUserInfo.getBytes("gbk"));

            // Order User Info
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder1 = new StringBuilder();

            builder1.append("收货地址：").append(order.getCustomerAddress()).append("\n");
            builder1.append("用户姓名：").append(order.getCustomerName()).append("\n");
            builder1.append("联系电话：").append(order.getCustomerPhone()).append("\n");
            bytesList.add(builder1.toString().getBytes("gbk"));

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(("\n-------------------想要立刻要-------------------  \n  \n  \n").getBytes("gbk"));
            bytesList.add(PrintCommands.feedLines((byte) 3));
            printBytesList(bytesList);
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Wide version of printSuiyigouOrder. It uses the same purchase-address header and the same
     * description parsing and per-entry error handling, but formats lines with formatWideItemLine
     * and longer rules.
     */
    private void printWideSuiyigouOrder(Order order) {
        try {
            ArrayList<byte[]> bytesList = new ArrayList<>();
            bytesList.add(PrintCommands.CMD_INIT);
            String title = "********************示例订单********************\n";
            String address = "";
            bytesList.add(title.getBytes("gbk"));
            List<SuiyigouOrderItem> items = order.getSuiyigouOrderItems();
            if (items != null && items.size() > 0) {
                SuiyigouOrderItem item = items.get(0);
                if (item != null && !TextUtils.isEmpty(item.getPurchaseAddress())) {
                    address = item.getPurchaseAddress();
                    bytesList.add(PrintCommands.ALIGN_CENTER);
                    bytesList.add(PrintCommands.BOLD_ON);
                    bytesList.add((address + "\n").getBytes("gbk"));
                    bytesList.add(PrintCommands.BOLD_OFF);
                }
            }

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(PrintCommands.DIVIDER);

            String orderTime = "\n下单时间：" + AppUtils.formatMillis(order.getCreateTime(), AppUtils.dateTimePattern) + "\n";
            orderTime += "--------------------商品信息--------------------";
            bytesList.add(orderTime.getBytes("gbk"));

            // Product List
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder = new StringBuilder();
            String[] descriptionArray = null;
            String itemDes = order.getDescription();
            try {
                // As in the narrow builder, a failed split is logged and leaves descriptionArray
                // null, so the item section stays empty.
                descriptionArray = itemDes.split("<br/>");
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
            if (descriptionArray != null && descriptionArray.length > 0) {
                for (String description : descriptionArray) {
                    if (!TextUtils.isEmpty(description)) {
                        try {
                            int startPriceIndex = description.indexOf("(单价");
                            if (startPriceIndex > -1) {
                                int startNumberIndex = description.indexOf("元*", startPriceIndex);
                                int endNumberIndex = description.indexOf("份", startPriceIndex);
                                if (startNumberIndex > -1 && endNumberIndex > -1) {
                                    // Parsing matches the narrow variant: the name is the text
                                    // before "(单价", and the count is the text between "元*" and
                                    // "份", searched from the price marker.
                                    builder.append(PrintCommands.formatWideItemLine(description.substring(0, startPriceIndex),
                                            "x" + description.substring(startNumberIndex + "元*".length(), endNumberIndex)));
                                }
                            }
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(order.getComment()))
                builder.append("\n顾客备注：").append(order.getComment()).append("\n");
            bytesList.add(builder.toString().getBytes("gbk"));

            // devider
            String orderUserInfo = "\n--------------------用户信息--------------------";
            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(orderUserInfo.getBytes("gbk"));

            // Order User Info
            bytesList.add(PrintCommands.CMD_INIT);
            StringBuilder builder1 = new StringBuilder();

            builder1.append("收货地址：").append(order.getCustomerAddress()).append("\n");
            builder1.append("用户姓名：").append(order.getCustomerName()).append("\n");
            builder1.append("联系电话：").append(order.getCustomerPhone()).append("\n");
            bytesList.add(builder1.toString().getBytes("gbk"));

            bytesList.add(PrintCommands.NEW_LINE);
            bytesList.add(("\n-------------------想要立刻要-------------------  \n  \n  \n").getBytes("gbk"));
            bytesList.add(PrintCommands.feedLines((byte) 3));
            // The complete wide receipt goes out in one writeList call, after every section has
            // been encoded.
            printBytesList(bytesList);

        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
        }
    }
}
