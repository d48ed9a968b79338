/*
 * Pairs a result status with an optional node string. Both fields are set only in the constructor,
 * and equality compares both.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstInformationResultStatus;
import com.selrira.midapp.ast.api.information.result.AstSsmsNodeInformationResult;

/**
 * Plain Old object to represent a SsmsNodeResult;
 */
public final class SsmsNodeResult implements AstSsmsNodeInformationResult {
    private String result;
    private AstInformationResultStatus status;

    public SsmsNodeResult(AstInformationResultStatus status, String result) {
        this.result = result;
        this.status = status;
    }


    public final boolean equals(Object obj) {
        if (!(obj instanceof SsmsNodeResult)) { return false; }

        SsmsNodeResult other = (SsmsNodeResult)obj;

        // Statuses compare by identity, which holds for enum constants. Results compare with
        // equals, and two null results are equal.
        return other.status == this.status &&
                 ((other.result !=  null)
                     ? other.result.equals(this.result)
                     : this.result == null);
    }

    @Override
    public final String getResult() {
        return this.result;
    }

    @Override
    public final AstInformationResultStatus getResultStatus() {
        return this.status;
    }

    public final String toString() {
        // Gives the status text, a colon and the result, with a null result printed as "null".
        return String.format("%s:%s", this.status.toString(), this.result);
    }
}
