package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstConfirmation;

/**
 * The AST SDK offers two ways to generate OTP values with an token. In the offline mode the application have full control over all steps during the OTP generating process. If the application does not need full cntrol over the process, the online mode is better suited. In the online mode the OTP generation is handled by the SDK core.
 * This interface is the API when using the offline mode.
 * In the offline mode the application is responsible to handle all operations during the otp creatian. If for example the pin is required. In comparison the Online OTP mode has a unique operation in which the whole process is handled. These are the operations in order of otp generation in offline mode:
 *
 * hw otp (hardware token with otp button):
 *
 * 1. generateSecureSequence
 * 2. provide pin (if pin required)
 * 3. generateOtp
 *
 * protocol otp (softtoken or hardware token with otp barcode):
 *
 * 1. generateSecureSequence
 * 2. generateOtp
 *
 * reactivation otp:
 *
 * 1. provide pin (if required)
 * 2. generateOtp
 *
 * challenge-response otp:
 *
 * 1. generateOtp
 *
 * If the special case with the resynchronization it is ccesary to update the custom backend systems with the data generated through the getReSynchronizationData API call.
 *
 *
 * @see AstOfflineFunctions
 * @see AstOfflineFunctionsListener
 *
 *
 */
public interface AstOfflineFunctions {

    /**
     * This operation triggers the secure sequence generation from the Reader or token.
     * The data returned by the onGenerateSecureSequenceEnd method is required as input for the doGenerateOtp operation.
     *
     * @param data The secure sequence data send to the token.
     *
     */
    void doGenerateSecureSequence(byte[] data);

    /**
     * This is the operation that should get called after the user entered a pin in the application.
     * Through this operation the application provides PIN data to the SDK consistant with the operation that is registered.
     *
     * @param confirmationType - The type of the confirmation the user can see on the reader.
     * @param pin - The user pin.
     *
     */
    void doProvidePin(AstConfirmation confirmationType, byte[] pin);

    /**
     * Generates the OTP from a challenge, a data block or the internal counter of the token.
     *
     * @param data - depending of the operation it could be an challenge or data block if the OTP needs input or it can be empty (In case of protocol, reasynchronization or replay OTP)
     *
     */
    void doGenerateOtp(byte[] data);

    /**
     * Triggers the generation of resynchronization data used for reSynchronizing an application from the tokens counter state.
     * In response to this an SDK fires the proprietary resynchronization DATA and aresynchronization counter up to the application.
     *
     */
    void doGetReSynchronizationData();
}
