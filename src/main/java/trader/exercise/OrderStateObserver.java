/*
 * Observes one submitted exercise order and records its outcome on the instruction. An execution
 * removes the observer and sets status 6. A rejection or cancellation removes it, sets status 7,
 * and reports the failure to the callback or, when there is none, to the log.
 */
package trader.exercise;

import java.util.Observable;
import java.util.Observer;

import jclient.Order;

import jextend.ErrorCallback;
import jextend.PositionException;

import jfix.FixOrderState;

import jutils.Logger;

class OrderStateObserver implements Observer {
    final trader.exercise.data.ExerciseInstruction instruction;
    final ErrorCallback callback;
    final ExerciseInstructionLoader owner;

    OrderStateObserver(ExerciseInstructionLoader owner, trader.exercise.data.ExerciseInstruction instruction, ErrorCallback callback) {
        this.owner = owner;
        this.instruction = instruction;
        this.callback = callback;
    }

    /**
     * Other order states are ignored and the observer stays attached.
     */
    public void update(Observable observable, Object arg) {
        int guard = ExerciseWindowManager.guardFlag;

        try {
            Order order = (Order)arg;
            FixOrderState state = order.getState();

            if (guard == 0) {
                if (state == FixOrderState.EXECUTED) {
                    order.removeObserver(this);
                    this.instruction.setStatus(6);
                    return;
                }

                if (state != FixOrderState.REJECTED && state != FixOrderState.CANCELLED) {
                    return;
                }
            }

            order.removeObserver(this);
            this.instruction.setStatus(7);
            // The failure is thrown and caught right here so that both reporting paths share the
            // catch block.
            throw new PositionException(this.instruction.toString() + " failed.");
        } catch (PositionException exception) {
            // The loader's batch submits pass a null callback, so their failures go only to the
            // log.
            if (guard != 0 || this.callback != null) {
                this.callback.onError(exception);
            } else {
                Logger.logException(exception);
            }
        }
    }
}
