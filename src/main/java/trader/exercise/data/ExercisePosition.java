package trader.exercise.data;

import jclient.Contract;

/**
 * A long option position. Its in-the-money value is the underlying's price above the strike for a
 * call, below it for a put, per share; null when the underlying's price is not known.
 */
public class ExercisePosition {
    private final Contract contract;
    private final int positionSize;
    private final Double inTheMoneyValue;

    ExercisePosition(Contract contract, int positionSize, Double inTheMoneyValue) {
        this.contract = contract;
        this.positionSize = positionSize;
        this.inTheMoneyValue = inTheMoneyValue;
    }

    public Contract getContract() {
        return this.contract;
    }

    public int getPositionSize() {
        return this.positionSize;
    }

    public Double getInTheMoneyValue() {
        return this.inTheMoneyValue;
    }
}
