package infra.shared.app.platform.ui.listener;

/**
 * Receives the clicks of a PTitleBarView: back, title, the right buttons and the select-all box.
 */
public interface TitleBarListener {

    void onBack();

    void onTitleClick();

    void onRightClick();

    void onRight2Click();

    void onRightCustomClick();

    void onSelectChanged(boolean isChecked);
}
