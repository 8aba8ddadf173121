/*
 * Shows seven option rows, loads their values from stored integer settings and writes them back
 * when a choice is applied. It then pushes the effects to sound, power save, brightness and the
 * title-bar back button. The rows are added in a fixed order in onInitInputs, and that order sets
 * the getInput index every other method uses: 0 units, 1 sounds, 2 animations, 3 power save, 4
 * brightness, 5 back button, 6 restore.
 */
package app.calc;

import java.util.ArrayList;

public final class SettingsPage extends CalculatorPage {

    public String lastSelectedKey;

    public final void applyButtonSounds() {
        // A value of 1 (Yes) turns sound on and any other value turns it off.
        boolean soundsEnabled = (int) getInput(1).rawValue == 1;
        GameView.getDevice().sound.musicEnabled = soundsEnabled;

    }

    public final void refreshPurchase() {
        AppUtils.getBoolean("IsPurchased");
        ((SceneNode) ((ArrayList) rowsContainer.items).get(6)).setVisible(false);
    }

    public final void populateSettingValues() {
        // Each row gets its stored value plus labels and matching values separated by "::";
        // brightness is stored as 0 to 3, standing for 25% to 100%.
        int backButtonMode = AppUtils.getInt("BackButtonFloatingEnabled");
        ((LookupTextLabel) getInput(0)).setValues(AppUtils.getInt("Units"), "Metric::Feet/inches", "0::1");
        ((LookupTextLabel) getInput(1)).setValues(AppUtils.getInt("ButtonSounds"), "No::Yes", "0::1");
        ((LookupTextLabel) getInput(2)).setValues(AppUtils.getInt("PageAnimations"), "No::Yes", "0::1");
        ((LookupTextLabel) getInput(3)).setValues(AppUtils.getInt("PowerSave"), "No::Yes", "0::1");
        ((LookupTextLabel) getInput(4)).setValues(AppUtils.getInt("Brightness"), "25%::50%::75%::100%", "0::1::2::3");
        ((LookupTextLabel) getInput(5)).setValues(backButtonMode, "None::Top left::Floating", "0::1::2");

        ((LookupTextLabel) getInput(6)).setValues(0, "Previous purchase", "1000");
    }

    public final void applyFloatingButtonMode() {
        MainPage page = GameView.getDevice().renderer.mainPage;
        // Returns quietly if the main page, its title bar or its back button is missing, so it can
        // run before they exist.
        if (page == null) return;
        TitleBar titleBar = page.titleBar;
        if (titleBar == null) return;
        Button backButton = titleBar.backButton;
        if (backButton == null) return;
        // Modes 0, 1 and 2 stand for None, Top left and Floating, as listed in
        // populateSettingValues.
        int mode = (int) getInput(5).rawValue;
        backButton.setFloatingMode(mode);
    }

    @Override
    public final boolean isDraggable() {

        // Saves the choices and hands off to the page navigator's calculator-open animation; it
        // always returns true.
        saveSettings();
        PageNavigator.firstPage().pageNavigator.animateCalculatorOpen(this);
        return true;
    }

    @Override
    public final boolean isTouchable() {
        return true;
    }

    public final void saveSettings() {
        AppUtils.putInt("Units", (int) getInput(0).rawValue);
        AppUtils.putInt("ButtonSounds", (int) getInput(1).rawValue);
        AppUtils.putInt("PageAnimations", (int) getInput(2).rawValue);
        AppUtils.putInt("PowerSave", (int) getInput(3).rawValue);
        AppUtils.putInt("Brightness", (int) getInput(4).rawValue);
        AppUtils.putInt("BackButtonFloatingEnabled", (int) getInput(5).rawValue);
        applyFloatingButtonMode();
        applyButtonSounds();
        // PowerSave is read back from storage right after being written, so it matches input 3.
        if (AppUtils.getInt("PowerSave") == 1) {
            GameView.getDevice().timers.setPowerSave(true);
        } else {
            GameView.getDevice().timers.setPowerSave(false);
        }
        int brightness = (int) getInput(4).rawValue;
        if (PageNavigator.appState() != null) {
            PageNavigator.appState().setBrightnessLevel(brightness);
        }

    }

    private void applyBrightnessFromSettings() {
        int brightness = AppUtils.getInt("Brightness");
        if (PageNavigator.appState() != null) {
            PageNavigator.appState().setBrightnessLevel(brightness);
        }

    }

    @Override
    public final void update() {
        // Cleared on every update; frameCount % 60 makes the purchase refresh run once every 60
        // updates.
        countdownFrames = 0;
        if (frameCount % 60 == 0) refreshPurchase();
        // The choice is applied by the queued action in super.update, and saved right after it.
        boolean choicePending = ((ArrayList) pendingActions.items).size() > 0;
        super.update();
        if (choicePending) saveSettings();
    }

    @Override
    public final void reset() {
        super.reset();
        pageName = "DefaultSettingsPage";
    }

    @Override
    public final void restoreDefaults() {
        // Reloads the rows from stored values so the page shows what was last saved, and hides the
        // restore row before the base class runs.
        populateSettingValues();

        refreshPurchase();
        super.restoreDefaults();
    }

    @Override
    public final void onOpen() {
        restoreDefaults();
    }

    @Override
    public final void onAdded() {
        super.onAdded();
        applyButtonSounds();

        // Once the page is attached, sound, brightness and back-button mode are re-applied from
        // the current row values.
        int brightness = (int) getInput(4).rawValue;
        if (PageNavigator.appState() != null) {
            PageNavigator.appState().setBrightnessLevel(brightness);
        }
        applyFloatingButtonMode();
    }

    @Override
    public final void onEffectChanged(String key) {
        super.onEffectChanged(key);


        if (key.equals("OptionsMenuSelected0") && lastSelectedKey.equals("Input6")) {
            PageNavigator.appState().settingsMenu.getClass();
        }
        // Kept so the next call can compare against the previous key.
        lastSelectedKey = key;
    }

    @Override
    public final void onInitInputs() {

        label = "Settings";
        lastSelectedKey = "";
        // This row order fixes the getInput indices and the rowsContainer index 6 that
        // refreshPurchase hides.
        addInputRow("Units",new LookupTextLabel(10));
        addInputRow("Button sounds",new LookupTextLabel(10));
        addInputRow("Page animations",new LookupTextLabel(10));
        addInputRow("Power save",new LookupTextLabel(10));
        addInputRow("Brightness",new LookupTextLabel(10));
        addInputRow("Back button",new LookupTextLabel(10));
        addInputRow("Restore",new LookupTextLabel(10));

        // Values are loaded and applied as soon as the rows exist, so sound and brightness match
        // storage from the start.
        populateSettingValues();
        applyButtonSounds();
        applyBrightnessFromSettings();
        refreshPurchase();

    }

    public SettingsPage(int flags) {
        super(flags);
    }
}
