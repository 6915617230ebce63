/*
 * Manages tabbed time-and-sales tape windows and opens one per contract on request from charts or
 * selections. Opening goes through the inherited open path or through openFrame, which reuses a
 * frame already showing the contract or builds one from the last saved placement. Each frame is
 * expected to hold a single TapeWindow tab, which then gets the contract, time zone and start
 * time. Every presentation built through createPresentationFor bumps a counter that isExpanded
 * reads. Window groups are synced between the frame and the frame the selection came from, but
 * only when that origin is a RecorderWindow.
 */
package feature.tape;

import com.ib.chart.charting.rendering.ChartPresentation;

import feature.group.GroupMember;
import feature.messages.MessageCatalog;
import feature.search.recorder.RecorderWindow;
import feature.selector.SelectorTab;

import hmdscore.PresentationSource;

import java.awt.Dimension;
import java.util.TimeZone;

import javax.swing.JFrame;

import jclient.Contract;
import jclient.TapeWindowFactory;

import jhmds.settings.TimeSalesConfig;

import jhotkey.selection.Selection;

import belvalio.AbstractContent;
import belvalio.TimeSalesContent;
import belvalio.WindowGroup;

import veldaren.wintab.Presentation;
import veldaren.wintab.window.TabbedWindowManager;

import jutils.Logger;

import trader.common.WindowPlacement;
import trader.common.tag.TextTag;
import trader.constrained.ConstrainedFrameOption;
import trader.constrained.ConstrainedLayout;
import trader.tab.Tab;
import trader.tab.TabFrame;

public class ChartTimeSalesWindow extends TabbedWindowManager implements TapeWindowFactory
{
	public static final String TITLE = "Chart Time Sales Window";
	/**
	 * Frames cannot be shrunk below 215 by 160 pixels; configureFrame applies this to every frame
	 * it sets up.
	 */
	private static final Dimension MIN_SIZE = new Dimension(215, 160);

	/**
	 * True only when exactly one presentation has been built, since contentCount rises once per
	 * createPresentationFor call.
	 */
	public boolean isExpanded()
	{
		return this.contentCount == 1;
	}

	private int contentCount = 0;

	@Override
	protected ConstrainedLayout createNoContent()
	{
		return null;
	}

	@Override
	protected ConstrainedFrameOption getConstrainedOption()
	{
		return ConstrainedFrameOption.REFRESH_TIME_SALES_TAPE;
	}

	@Override
	protected boolean isAutoSized()
	{
		return false;
	}

	private TimeSalesConfig getTimeSalesConfig()
	{
		return this.getApplication().getSettings().getWorkspace().getHmdsSettings().getTimeSalesConfig();
	}

	public ChartTimeSalesWindow()
	{
		super(TITLE, TapeWindow.class, 3);
	}

	/**
	 * The selector is switched to the time-and-sales tab before the tape opens.
	 */
	public void showTape(Contract contract, Selection selection)
	{
		this.getApplication().getSelector().show(SelectorTab.TIME_AND_SALES);

		this.open(contract, selection);
	}

	@Override
	protected void configureFrame(TabFrame frame, Selection selection)
	{
		super.configureFrame(frame, selection);

		frame.setMinimumSize(MIN_SIZE);

		// Frames opened without a selection keep whatever window group they already have.
		if (selection != null)
			this.applyWindowGroup(selection, frame);

	}

	@Override
	protected Presentation createPresentation()
	{
		return this.createPresentationFor(this.createDefaultContent());
	}

	private TimeSalesContent createDefaultContent()
	{
		TimeSalesContent content = new TimeSalesContent();
		content.setColumns(this.getTimeSalesConfig().getColumns());
		return content;
	}

	/**
	 * Content of any other type is logged and replaced by default content built from the saved
	 * column settings, and the counter is still bumped.
	 */
	@Override
	protected Presentation createPresentationFor(AbstractContent content)
	{
		TimeSalesPresentation presentation;
		if (content instanceof TimeSalesContent)
		{
			presentation = new TimeSalesPresentation((TimeSalesContent)content);
		}
		else
		{
			Logger.warning("Unexpected content:"+content+" use default instead");
			presentation = new TimeSalesPresentation(createDefaultContent());
		}

		this.contentCount++;
		return presentation;
	}

	/**
	 * Returns null for an invalid non-empty contract, for a presentation that is neither null nor
	 * a ChartPresentation, or when the frame does not hold exactly one TapeWindow tab.
	 */
	public JFrame openFrame(PresentationSource presentationSource, String id, Object o, Selection selection, Contract contract, final TimeZone timeZone,
			long layout, long startTime, long finishTime)
	{
		if (!Contract.isNullOrEmpty(contract))
		{
			if (contract.isInvalid())
			{
				return null;
			}
		}
		TabFrame frame = this.findFrame(contract);

		WindowPlacement placement = null;
		if (frame == null)
		{
			// A placement is only needed when no frame shows this contract yet; the last saved
			// placement is preferred over a new one.
			placement = this.getPlacementHistory().hasLast() ? this.getPlacementHistory().getLast() : this.createPlacement();
		}

		if ((o == null) || (o instanceof ChartPresentation))
		{
			if (frame == null)
			{
				frame = placement.getFrame() == null ? this.createFrame(placement, contract)
						: (TabFrame) placement.getFrame();
				// Passing a null selection skips the group step here, because the real selection
				// is applied on the next line for new and reused frames alike.
				this.configureFrame(frame, null);
			}

			this.applyWindowGroup(selection, frame);

			// A reused frame with several tabs fails this check and the call returns null.
			if (frame.getTabCount() == 1)
			{
				Tab tape = frame.getTab(0);
				if (tape instanceof TapeWindow)
				{
					TapeWindow tapeWindow = (TapeWindow)frame.getTab(0);
					TimeSalesPresentation presentation = (TimeSalesPresentation) tapeWindow.getPresentation();
					tapeWindow.showColumnsDialog(frame);
					presentation.getModel().setContract(contract);
					presentation.getTimeZoneControl().setTimeZone(timeZone);
					presentation.getTimeControl().setTime(startTime);
					return frame;
				}
				else
				{
					Logger.warning("Frame created incorrectly:" + frame.getTabCount());
				}
			}
			else
			{
				Logger.warning("Frame created incorrectly:" + frame.getTabCount());
			}
		}
		else
		{
			Logger.warning("Unexpected presentation:" + o);
		}

		return null;
	}

	/**
	 * Three cases: when the selection carries a valid group, the frame adopts it, after a
	 * confirmation only if the frame already has a different valid group. When neither has a
	 * group, the active group, if valid, is given to both. Otherwise the origin takes the frame's
	 * group.
	 */
	private void applyWindowGroup(Selection selection, TabFrame frame)
	{
		if (selection == null)
			return;

		if (!(selection.getOriginFrame() instanceof RecorderWindow))
			return;

		if (WindowGroup.isValid(selection.getWindowGroup()))
		{
			if (WindowGroup.isValid(frame.getWindowGroup()))
			{
				if (frame.getWindowGroup() != selection.getWindowGroup())
				{
					if (!MessageCatalog.WINDOW_GROUP_CHANGE.confirm(frame, new String[]{TextTag.CONFIRM.text(), TextTag.CANCEL.text()}))
					{
						return;
					}

					frame.setWindowGroup(selection.getWindowGroup());
					return;
				}
			}

			frame.setWindowGroup(selection.getWindowGroup());
			return;
		}

		if (!WindowGroup.isValid(frame.getWindowGroup()))
		{
			WindowGroup current = WindowGroup.getActive();
			if (WindowGroup.isValid(current))
			{
				GroupMember originFrame = selection.getOriginFrame();
				if (originFrame != null)
				{
					frame.setWindowGroup(current);
					originFrame = selection.getOriginFrame();
					originFrame.setWindowGroup(current);
				}
			}
			return;
		}

		if (selection.getOriginFrame() == null)
		{
			Logger.log("Can't set window group: unknown action origin frame");
			return;
		}

		selection.getOriginFrame().setWindowGroup(frame.getWindowGroup());
	}
}
