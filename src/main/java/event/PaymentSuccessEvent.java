package event;

/**
 * Posted after a wallet payment went through; success is false for a points payment.
 */
public class PaymentSuccessEvent {
    public boolean success;

    public PaymentSuccessEvent(boolean success) {
        this.success = success;
    }
}
