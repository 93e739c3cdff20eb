package payapp;

/**
 * Lets a test make the pay app stand-in answer paid; the app itself has no way to.
 */
public final class PayAppAnswer {

    public static void setPaid(boolean paid) {
        PayApp.paid = paid;
    }
}
