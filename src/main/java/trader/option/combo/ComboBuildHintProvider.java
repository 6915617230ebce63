/*
 * Supplies a localized build hint for the combo view and reports it visible only while the model
 * behind the given ContractChangeTask holds exactly one row.
 */
package trader.option.combo;

import ji18n.Language;

import veldaren.HintSource;

class ComboBuildHintProvider implements HintSource {
    final ContractChangeTask combo;

    ComboBuildHintProvider(ContractChangeTask combo) {
        this.combo = combo;
    }

    public boolean isHintVisible() {
        return ContractChangeTask.getModel(this.combo).getRows().size() == 1;
    }

    public String getHint() {
        return Language.getString("Option_Combo_Build_Hint");
    }
}
