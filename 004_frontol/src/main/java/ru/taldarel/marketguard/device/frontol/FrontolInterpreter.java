/*
 * Turns parsed register messages into calls on a Workspace. A receipt-open message starts a
 * builder for the receipt type: sale, exchange, return and annulation receipts go in
 * goodsReceiptBuilder, reinforcement and encashment in receiptBuilder. Later line, discount,
 * storno, payment, cancel and close messages feed that builder until a close, a cancel or the next
 * open clears it, and receipt messages arriving with no matching builder are ignored. Session,
 * login and cash tray messages go straight to the workspace. Each event is stamped with the
 * register's own time or the local clock, as useSourceTime decides.
 */
package ru.taldarel.marketguard.device.frontol;

import java.util.Calendar;
import java.util.Date;

import ru.taldarel.marketguard.device.frontol.messages.ActivityMessage;
import ru.taldarel.marketguard.device.frontol.messages.CardCancelMessage;
import ru.taldarel.marketguard.device.frontol.messages.CardEnterMessage;
import ru.taldarel.marketguard.device.frontol.messages.CashBoxOpenMessage;
import ru.taldarel.marketguard.device.frontol.messages.FaultMessage;
import ru.taldarel.marketguard.device.frontol.messages.FunctionMessage;
import ru.taldarel.marketguard.device.frontol.messages.LoginFinishMessage;
import ru.taldarel.marketguard.device.frontol.messages.LoginStartMessage;
import ru.taldarel.marketguard.device.frontol.messages.Message;
import ru.taldarel.marketguard.device.frontol.messages.NoActivityMessage;
import ru.taldarel.marketguard.device.frontol.messages.PaymentMessage;
import ru.taldarel.marketguard.device.frontol.messages.PaymentMode;
import ru.taldarel.marketguard.device.frontol.messages.ReceiptCancelMessage;
import ru.taldarel.marketguard.device.frontol.messages.ReceiptCloseMessage;
import ru.taldarel.marketguard.device.frontol.messages.ReceiptDiscountApplyMessage;
import ru.taldarel.marketguard.device.frontol.messages.ReceiptDiscountCancelMessage;
import ru.taldarel.marketguard.device.frontol.messages.ReceiptOpenMessage;
import ru.taldarel.marketguard.device.frontol.messages.ReceiptPostponeMessage;
import ru.taldarel.marketguard.device.frontol.messages.RegistrationMessage;
import ru.taldarel.marketguard.device.frontol.messages.SaleDiscountApplyMessage;
import ru.taldarel.marketguard.device.frontol.messages.SaleDiscountCancelMessage;
import ru.taldarel.marketguard.device.frontol.messages.SaleProductPriceEditMessage;
import ru.taldarel.marketguard.device.frontol.messages.SaleProductsCountEditMessage;
import ru.taldarel.marketguard.device.frontol.messages.StornoMessage;
import ru.taldarel.marketguard.device.frontol.messages.WorkingSessionFinishMessage;
import ru.taldarel.marketguard.device.frontol.messages.WorkingSessionStartMessage;
import ru.taldarel.marketguard.workspace.Workspace;
import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.SaleConstructor;
import ru.taldarel.marketguard.workspace.receipt.SaleEditor;

public class FrontolInterpreter {

    private Workspace workspace;

    private boolean useSourceTime;

    /**
     * At most one of the two builders is set at a time: only onReceiptOpen assigns them, and it
     * clears both first.
     */
    private GoodsReceiptBuilder goodsReceiptBuilder;

    private ReceiptBuilder   receiptBuilder;

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void setUseSourceTime(boolean useSourceTime) {
        this.useSourceTime = useSourceTime;
    }

    public void onActivity(ActivityMessage message) {
    }

    /**
     * When useSourceTime is false, the message's own timestamp is ignored and the event gets the
     * time it is handled here.
     */
    private Date getDate(Message message) {
        if (useSourceTime)
            return message.getDateTime();
        return Calendar.getInstance().getTime();
    }

    public void onCardCancel(CardCancelMessage message) {
    }

    public void onCardEnter(CardEnterMessage message) {

    }

    public void onCashBoxOpen(CashBoxOpenMessage message) {
        workspace.cashTrayOpened(getDate(message));
    }

    public void onFault(FaultMessage message) {

    }

    public void onFunction(FunctionMessage message) {
    }

    public void onLoginFinish(LoginFinishMessage message) {
        workspace.cashierLogin(getDate(message), message.getUserName());
    }

    public void onLoginStart(LoginStartMessage message) {

    }

    public void onNoActivity(NoActivityMessage message) {
    }

    public void onPayment(PaymentMessage message) {
        // Because at most one builder is open, this simply picks whichever receipt is current,
        // goods or cash.
        ReceiptBuilder builder = goodsReceiptBuilder != null ? goodsReceiptBuilder : receiptBuilder;
        if (builder != null) {
            Date date = getDate(message);
            builder.cashPayment(date, message.getPayment(), message.getChange());
        }
    }

    public void onPaymentMode(PaymentMode mode) {
    }

    public void onReceiptCancelMessage(ReceiptCancelMessage message) {
        // Only goods receipts take a cancel; an open reinforcement or encashment receipt stays
        // open after this message.
        if (goodsReceiptBuilder != null) {
            Date date = getDate(message);
            goodsReceiptBuilder.setCanceled(date);
            goodsReceiptBuilder = null;
        }
    }

    public void onReceiptClose(ReceiptCloseMessage message) {
        Date date = getDate(message);
        // The amount and the date are read even with no open builder, in which case close only
        // clears state.
        float amount = message.getAmount();
        if(receiptBuilder != null){
            // The register's total is set before the receipt is completed, so setComplete sees the
            // final amount.
            receiptBuilder.setAmount(amount);
            receiptBuilder.setComplete(date);
        }
        if (goodsReceiptBuilder != null) {
            goodsReceiptBuilder.setAmount(amount);
            goodsReceiptBuilder.setComplete(date);
        }
        // the receipt has ended: what follows belongs to the next one
        receiptBuilder = null;
        goodsReceiptBuilder = null;
    }

    public void onReceiptDiscountApply(ReceiptDiscountApplyMessage message) {
        if (goodsReceiptBuilder != null) {
            goodsReceiptBuilder.applyDiscount(getDate(message), message.getAmount());
        }
    }

    public void onReceiptDiscountCancel(ReceiptDiscountCancelMessage message) {
        if (goodsReceiptBuilder != null) {
            goodsReceiptBuilder.cancelDiscount(getDate(message));
        }
    }

    public void onReceiptOpen(ReceiptOpenMessage message) {
        int receiptType = message.getReceiptType();
        Date date = getDate(message);
        String tradeId = message.getTradeId();
        // the new receipt takes over from one left open, such as a postponed one
        goodsReceiptBuilder = null;
        receiptBuilder = null;
        // A receipt type outside these six cases leaves both builders null, so every message until
        // the next open or close is ignored.
        switch (receiptType) {
            case ReceiptOpenMessage.SALE:
                goodsReceiptBuilder = workspace.newSaleReceipt(date, tradeId);
                break;
            case ReceiptOpenMessage.EXCHANGE:
                goodsReceiptBuilder = workspace.newExchangeReceipt(date, tradeId);
                break;
            case ReceiptOpenMessage.RETURN:
                goodsReceiptBuilder = workspace.newReturnReceipt(date, tradeId);
                break;
            case ReceiptOpenMessage.ANNULATION:
                goodsReceiptBuilder = workspace.newCancelationReceipt(date, tradeId);
                break;
            case ReceiptOpenMessage.REINFORCEMENT:
                // Reinforcement and encashment receipts carry no goods lines, so of the receipt
                // messages only payment and close reach them.
                receiptBuilder = workspace.newReinforcementReceipt(date, tradeId);
                break;
            case ReceiptOpenMessage.ENCASHMENT:
                receiptBuilder = workspace.newEncashmentReceipt(date, tradeId);
                break;
        }
    }

    public void onReceiptPostpone(ReceiptPostponeMessage message) {
        if (goodsReceiptBuilder != null) {
            goodsReceiptBuilder.setPostponed(getDate(message));
        }
    }

    public void onRegistration(RegistrationMessage message) {
        if (goodsReceiptBuilder != null) {
            // The line is assembled through the builder's constructor and then added under its
            // register position, which later edit, discount and storno messages use to find it.
            SaleConstructor constructor = goodsReceiptBuilder.createSale();
            constructor.setArticle(message.getArticle());
            constructor.setProductName(message.getProductName());
            constructor.setAmount(message.getAmount());
            constructor.setCount(message.getCount());
            constructor.setPrice(message.getPrice());
            constructor.setDiscount(message.getDiscount());
            goodsReceiptBuilder.addSale(getDate(message), message.getPosition(), constructor.getSale());
        }
    }

    public void onSaleDiscountApply(SaleDiscountApplyMessage message) {
        if (goodsReceiptBuilder != null) {
            // editSale receives the event time and the line position; the returned editor takes
            // one change, and commitChanges is always its last call.
            SaleEditor editor =
                    goodsReceiptBuilder.editSale(getDate(message), message.getPosition());
            editor.applyDiscount(message.getDiscount());
            editor.commitChanges();
        }
    }

    public void onSaleDiscountCancel(SaleDiscountCancelMessage message) {
        if (goodsReceiptBuilder != null) {
            SaleEditor editor =
                    goodsReceiptBuilder.editSale(getDate(message), message.getPosition());
            editor.cancelDiscount();
            editor.commitChanges();
        }
    }

    public void onSaleProductPriceEdit(SaleProductPriceEditMessage message) {
        if (goodsReceiptBuilder != null) {
            SaleEditor editor =
                    goodsReceiptBuilder.editSale(getDate(message), message.getPosition());
            // The new price comes with the register's own recomputed amount and discount, which
            // are passed on as given.
            editor.editPrice(message.getPrice(), message.getAmount(), message.getDiscount());
            editor.commitChanges();
        }
    }

    public void onSaleProductCountEdit(SaleProductsCountEditMessage message) {
        if (goodsReceiptBuilder != null) {
            SaleEditor editor =
                    goodsReceiptBuilder.editSale(getDate(message), message.getPosition());
            editor.editCount(message.getCount(), message.getAmount(), message.getDiscount());
            editor.commitChanges();
        }
    }

    public void onStorno(StornoMessage message) {
        if (goodsReceiptBuilder != null) {
            // Storno removes the line at the given position from the open goods receipt.
            goodsReceiptBuilder.cancelSale(getDate(message), message.getPosition());
        }
    }

    public void onWorkingSessionFinish(WorkingSessionFinishMessage message) {
        // Session events do not touch the receipt builders, so a receipt left open stays open
        // across them.
        workspace.workingSessionFinished(getDate(message));
    }

    public void onWorkingSessionStart(WorkingSessionStartMessage message) {
        workspace.workingSessionStarted(getDate(message));
    }
}
