/*
 * Loads exercise and lapse instructions from a text file, groups the accepted ones by account, and
 * submits each as an exercise order. onLoadFromFile picks and confirms a file, and
 * readInstructionFile then fills pendingByAccount and failedInstructions. processPendingAccounts
 * submits one account's list through submitExercise, which checks the in-the-money value and
 * attaches an OrderStateObserver to each order. For advisor accounts, the currently subscribed
 * sub-account is handled, the next pending one is subscribed, and the rest stays in the map for a
 * later call. A non-null pendingByAccount marks a load in progress and blocks a new one; once it
 * empties, reportResults shows a summary and clears the state.
 */
package trader.exercise;

import jaccount.def.AccountSpec;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclient.TradingClient;

import jextend.ErrorCallback;

import ji18n.Language;

import belvalio.Settings;

import jutils.Logger;

import trader.action.TraderAction;
import trader.common.tag.TagKeys;
import trader.exercise.entry.ExerciseOrderEntry;

import twslaunch.veldaren.TwsFileChooser;

public class ExerciseInstructionLoader {
    private final TradingClient account;
    private final TraderAction exerciseAction;
    private String lastDirectory;
    private String lastFile;
    /**
     * Null when no load is running; otherwise it maps an account id to a Vector of that account's
     * instructions still waiting to be submitted.
     */
    private Hashtable pendingByAccount;
    /**
     * Holds lines rejected while reading and instructions refused by submitExercise; reportResults
     * lists them.
     */
    private Vector failedInstructions;
    private ExerciseWindow window;

    private trader.exercise.data.ExerciseDataModel getExerciseData() {
        return this.account.getExerciseData();
    }

    /**
     * Dialogs are parented to the exercise window when one is set, and to the main window
     * otherwise.
     */
    private Window getParentWindow() {
        return ExerciseWindowManager.guardFlag == 0
                && this.window != null
                ? this.window
                : this.account.getMainWindow();
    }

    public TraderAction getExerciseAction() {
        return this.exerciseAction;
    }

    public ExerciseInstructionLoader(TradingClient account) {
        this.account = account;
        this.exerciseAction = new LoadFromFileAction(this, TagKeys.EXERCISE_FROM_FILE);
    }

    /**
     * With the guard clear, this is false when no load is running and true while any account still
     * has pending instructions.
     */
    public boolean hasPendingInstructions() {
        int guard = ExerciseWindowManager.guardFlag;
        return guard == 0
                && this.pendingByAccount == null
            ? false
            : guard != 0
                ? (this.pendingByAccount.size() & 1) != 0
                : this.pendingByAccount.size() > 0;
    }

    public synchronized void processPendingAccounts() {
        int guard = ExerciseWindowManager.guardFlag;
        if (guard == 0 && !this.hasPendingInstructions()) {
            return;
        }

        // 处理当前账户的期权交付/放弃指令
        if (guard == 0 && !this.account.isAdvisorAccount()) {
            // The entry is removed before processing, so each account is handled once. A missing
            // or empty list ends the whole load with only a log warning and no summary.
            Vector instructions = (Vector)this.pendingByAccount.remove(this.account.getAccountId());
            if (guard != 0) {
                return;
            }

            if (instructions != null && instructions.size() != 0) {
                this.processInstructions(instructions);
            } else {
                Logger.warn(" no option exec instrunctions for " + this.account.getAccountId());
                this.clearState();
                return;
            }
        } else {
            // 处理子账户指令
            String subAccount = this.account.getCurrentAccount();
            Vector subInstructions = (Vector)this.pendingByAccount.remove(subAccount);

            if (subInstructions != null) {
                // Readiness trace: if every instruction is an override and contract data is ready,
                // the account goes ahead. Otherwise it waits for the in-money data, so a single
                // non-override instruction means waiting for isInMoneyReady.
                boolean ready = this.allInstructionsReady(subInstructions);

                if (guard == 0 && (!ready || !this.getExerciseData().isContractDataReady())) {
                    ready = this.getExerciseData().isInMoneyReady();
                }

                if (ready) {
                    Logger.info("process fa account " + subAccount + " exercise/lapse instructions");
                    this.processInstructions(subInstructions);
                } else {
                    // Putting the list back and returning keeps the account pending and skips
                    // subscribing another account.
                    this.pendingByAccount.put(subAccount, subInstructions);
                    Logger.info("wait fa account " + subAccount + " contractData and inMoney query");
                    return;
                }
            }

            // 处理下一个账户
            Enumeration keys = this.pendingByAccount.keys();
            // Only the first remaining key is subscribed, and Hashtable enumeration order is not
            // defined, so the order in which accounts are processed is not fixed.
            if (guard == 0 && keys.hasMoreElements()) {
                String nextAccount = (String)keys.nextElement();
                this.account.subscribeAccount(nextAccount, false);
                Logger.info(" subscribe new acct for exercise/lapse instruction for " + nextAccount);
            }
        }

        // The summary is shown only once no account remains.
        if (guard != 0 || this.pendingByAccount.size() == 0) {
            this.reportResults();
        }
    }

    /**
     * Nulling pendingByAccount ends the load and allows a new one; lastDirectory is kept so the
     * next chooser opens there.
     */
    private void clearState() {
        this.pendingByAccount = null;
        this.failedInstructions = null;
        this.lastFile = null;
    }

    private void reportResults() {
        int guard = ExerciseWindowManager.guardFlag;
        if (guard == 0 && this.pendingByAccount.size() != 0) {
            return;
        }

        if (guard == 0 && this.failedInstructions.size() <= 0) {
            // The message is built before clearState because clearState nulls lastFile.
            String message = this.lastFile + " " + Language.getString("Exercise_From_File_Succeeded");
            this.clearState();
            Logger.showMessage(this.getParentWindow(), message);
            this.onRefreshAll();
        } else {
            // Each failure is listed on its own line, indented, using its toString text.
            StringBuffer buffer = new StringBuffer(Language.getString("Exercise_Err_Title") + " \r\n");
            int index = 0;

            while (true) {
                if (index < this.failedInstructions.size()) {
                    trader.exercise.data.ExerciseInstruction instruction = (trader.exercise.data.ExerciseInstruction)this.failedInstructions.get(index);
                    buffer.append("  ");
                    buffer.append(instruction.toString());
                    buffer.append("\r\n");
                    ++index;
                    if (guard != 0) {
                        break;
                    }

                    if (guard == 0) {
                        continue;
                    }
                }

                // The text is already in the buffer, so state can be cleared before the blocking
                // message box; the data is then refreshed for the current account.
                this.clearState();
                Logger.showMessage(this.getParentWindow(), buffer.toString());
                break;
            }

            if (guard == 0) {
                this.onRefreshAll();
            }
        }
    }

    private void onRefreshAll() {
        this.getExerciseData().refresh(this.account.getCurrentAccount());
    }

    /**
     * Walks from the last instruction to the first. A refused submit is added to failures, and an
     * accepted one reports later through its observer.
     */
    private void processInstructions(Vector instructions) {
        int guard = ExerciseWindowManager.guardFlag;

        for (int index = instructions.size() - 1; index >= 0; --index) {
            trader.exercise.data.ExerciseInstruction instruction = (trader.exercise.data.ExerciseInstruction)instructions.get(index);

            if (guard == 0 && !this.submitExercise(instruction, null)) {
                this.failedInstructions.add(instruction);
            }

            if (guard != 0) {
                break;
            }
        }
    }

    /**
     * True only if every instruction is an override; an empty Vector gives true.
     */
    private boolean allInstructionsReady(Vector instructions) {
        int guard = ExerciseWindowManager.guardFlag;

        for (int index = 0; index < instructions.size(); ++index) {
            boolean ready = ((trader.exercise.data.ExerciseInstruction)instructions.get(index)).isOverride();

            if (guard != 0) {
                return ready;
            }

            if (guard != 0) {
                return ready;
            }

            if (!ready) {
                return false;
            }

            if (guard != 0) {
                break;
            }
        }

        return true;
    }

    /**
     * Only one file can be loaded at a time. Cancelling the file chooser ends the load, even with a
     * file highlighted. Declining the confirmation turns selection into 0 and aborts the load.
     */
    private void onLoadFromFile() {
        int guard = ExerciseWindowManager.guardFlag;
        // A non-null map means an earlier file is still being worked through.
        if (guard != 0 || this.pendingByAccount != null) {
            Logger.showMessage(this.getParentWindow(), Language.getString("Working_On_Pre_File"));
        } else {
            TwsFileChooser fileChooser = new TwsFileChooser();

            if (guard == 0) {
                if (this.lastDirectory != null) {
                    fileChooser.setCurrentDirectory(new File(this.lastDirectory));
                } else {
                    fileChooser.setCurrentDirectory(new File(Settings.getHomeDirectory()));
                }

                int selection = fileChooser.showOpenDialog(this.getParentWindow());
                if (guard == 0) {
                    if (selection != TwsFileChooser.APPROVE_OPTION) {
                        return;
                    }

                    // The confirmation is mapped to 1 or 0 so the check below covers both the
                    // chooser and the confirm answer.
                    selection = Logger.confirm(this.getParentWindow(), Language.getString("Exercise_From_File_Confirm")) ? 1 : 0;
                }

                if (selection == 0) {
                    return;
                }
            }

            File selectedFile = fileChooser.getSelectedFile();
            this.lastDirectory = selectedFile.getParent();
            this.lastFile = selectedFile.getAbsolutePath();
            // Fresh collections are needed before reading because readInstructionFile adds to
            // both.
            this.pendingByAccount = new Hashtable();
            this.failedInstructions = new Vector();
            this.readInstructionFile(this.lastFile);

            // readInstructionFile shows a read error and clears state, which leaves pendingByAccount
            // null and ends the load.
            if (guard == 0 && this.pendingByAccount == null) {
                return;
            }

            // When nothing valid was read, reportResults runs at once. For example, a file whose
            // lines all name other accounts yields an empty map and a summary listing every line
            // as failed.
            if (guard != 0 || this.pendingByAccount.size() > 0) {
                this.processPendingAccounts();
                if (guard == 0) {
                    return;
                }
            }

            this.reportResults();
        }
    }

    private void readInstructionFile(String fileName) {
        int guard = ExerciseWindowManager.guardFlag;

        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {

            do {
                String line;
                // End of file returns normally and keeps everything collected so far.
                if ((line = reader.readLine()) == null) {
                    return;
                }

                trader.exercise.data.ExerciseInstruction instruction = new trader.exercise.data.FileExerciseInstruction(line);
                if (guard != 0) {
                    return;
                }

                // 只收集属于本账户（或顾问所管理账户）的有效指令，按账户归组
                if (instruction.getParseStatus() == 1
                    && (!this.account.isAdvisorAccount() && instruction.getAccount().equals(this.account.getAccountId())
                        || this.account.isAdvisorAccount() && this.account.getManagedAccounts().contains(instruction.getAccount()))) {
                    Vector vector = (Vector)this.pendingByAccount.get(instruction.getAccount());
                    if (vector == null) {
                        vector = new Vector();
                        this.pendingByAccount.put(instruction.getAccount(), vector);
                    }

                    vector.add(instruction);
                    continue;
                }

                // Blank lines that were not accepted are dropped silently, not reported as
                // failures.
                if (line.trim().length() <= 0) {
                    continue;
                }

                // A parsed line for a foreign account is marked 2; unparsed lines keep the status
                // the parser gave them.
                if (instruction.getParseStatus() == 1) {
                    instruction.setStatus(2);
                }

                this.failedInstructions.add(instruction);
            } while (guard == 0);
        } catch (Exception exception) {
            String message = "can't open file: " + fileName + " error:" + exception.getMessage();
            Logger.warn(message);
            Logger.showError(this.getParentWindow(), message);
            this.clearState();
        }
    }

    /**
     * Returns true once an order is sent; the final outcome arrives later through the observer.
     * Refusals set status 3 when no position is found, 4 for an exercise whose in-the-money value
     * is null or negative, and 5 for a lapse whose value is null or positive, but overrides skip
     * the value checks. A value of exactly 0.0 passes both checks.
     */
    public boolean submitExercise(trader.exercise.data.ExerciseInstruction instruction, ErrorCallback callback) {
        int guard = ExerciseWindowManager.guardFlag;
        trader.exercise.data.ExercisePosition exerciseInfo = this.getExerciseData().findPosition(instruction);

        if (guard == 0) {
            if (exerciseInfo == null) {
                instruction.setStatus(3);
                return false;
            }

            boolean shouldExercise = instruction.getAction() == trader.exercise.data.ExerciseInstruction.EXERCISE;

            if (shouldExercise) {
                if (exerciseInfo.getInTheMoneyValue() == null
                    || exerciseInfo.getInTheMoneyValue() < 0.0) {
                    if (!instruction.isOverride()) {
                        instruction.setStatus(4);
                        return false;
                    }
                }
            } else {
                if (exerciseInfo.getInTheMoneyValue() == null
                    || exerciseInfo.getInTheMoneyValue() > 0.0) {
                    if (!instruction.isOverride()) {
                        instruction.setStatus(5);
                        return false;
                    }
                }
            }

            // The quantity is capped at the position size: with a position of 3 and a request of
            // 5, 3 are sent; with a position of 10 and a request of 4, 4 are sent.
            int quantity = exerciseInfo.getPositionSize();
            if (quantity > instruction.getQuantity()) {
                quantity = instruction.getQuantity();
            }

            AccountSpec accountSpec = new AccountSpec(instruction.getAccount());
            OrderStateObserver observer = new OrderStateObserver(this, instruction, callback);
            String parentAccount = null;
            boolean lapse = !shouldExercise;

            int transactionType = ExerciseOrderEntry.getActionCode(lapse);
            // The order goes under the instruction's own account with no parent account, and its
            // action code comes from whether it is a lapse.
            ExerciseOrderEntry.submitOrder(this.account, exerciseInfo.getContract(), quantity, accountSpec, parentAccount, transactionType, observer);
            return true;
        }

        return false;
    }

    static void loadFromFile(ExerciseInstructionLoader loader) {
        loader.onLoadFromFile();
    }
}
