/*
 * Puts a block-trade filter over the base navigation's rows. setActions replaces the action set
 * and then fires FILTER followed by DATA, so listeners learn of the change and then redraw.
 * getRows filters the rows on each call and never stores the filtered list.
 */
package feature.tape.navigation;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import feature.tape.TimeSalesTape;
import feature.tape.query.TapeRow;

import hmdscore.data.TapeFilterActionType;
import hmdscore.xml.TapeFilterParameters;

import jclient.Contract;

/**
 * A navigation whose rows can be filtered by block trades: trades of BLOCK_SIZE or more.
 * FILTER_ONLY_BLOCKS wins over FILTER_EXCLUDE_BLOCKS. The filter applies only to a tape contract
 * TapeFilterParameters supports.
 */
public class FilterNavigation extends TapeNavigation {
    public static final int BLOCK_SIZE = 500;
    /**
     * The set is owned here; setActions copies the caller's actions into it and does not keep the
     * caller's set.
     */
    private final Set<TapeFilterActionType> actions = EnumSet.noneOf(TapeFilterActionType.class);
    private final TimeSalesTape tape;

    public FilterNavigation(TimeSalesTape tape) {
        this.tape = tape;
    }

    public Set<TapeFilterActionType> getActions() {
        return actions;
    }

    public void setActions(Set<TapeFilterActionType> actions) {
        this.actions.clear();
        this.actions.addAll(actions);
        fire(NavigationEvent.Type.FILTER);
        fire(NavigationEvent.Type.DATA);
    }

    @Override
    public List<TapeRow> getRows() {
        boolean only = actions.contains(TapeFilterActionType.FILTER_ONLY_BLOCKS);
        Contract contract = tape.getActiveContract();
        // && binds tighter than ||, so rows pass unfiltered when neither block action is set, when
        // there is no contract, or when the contract is unsupported.
        if (!only && !actions.contains(TapeFilterActionType.FILTER_EXCLUDE_BLOCKS) || contract == null || !TapeFilterParameters.isSupported(contract)) {
            return super.getRows();
        }
        // A row passes when its size test equals only. With FILTER_ONLY_BLOCKS, a 600 row passes
        // and a 200 row drops; with FILTER_EXCLUDE_BLOCKS alone, it is the reverse.
        return super.getRows().stream().filter(r -> (r.size() >= BLOCK_SIZE) == only).collect(Collectors.toList());
    }
}
