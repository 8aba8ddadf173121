/*
 * Builds the app's top-level page structure in reset, choosing the branch by the kind given at
 * construction. For kinds other than 0 and 1 it creates a PageManager as rootPage, pushes a
 * HomeMenuPage onto it, creates the MainPage calculator as app and attaches the PageManager under
 * the calculator.
 */
package app.calc;


public final class PageTree extends BaseComponent {
    public Object rootPage;
    public Object app;
    /**
     * Fixed at construction; only reset reads it, to pick a branch.
     */
    public final int kind;



    public PageTree(int kind) {
        this.kind = kind;
        super(10);
    }

    /**
     * Always 0, whatever the kind.
     */
    public float getDefault() {
        return 0.0F;
    }

    @Override
    public final void reset() {
        // Only kinds other than 0 and 1 build the page tree. Kinds 0 and 1 leave rootPage and app
        // null.
        switch (this.kind) {
            case 0:

                rootPage = null;
                app = null;
                break;
            case 1:
                rootPage = null;
                new ValueList(3).items = this;
                System.currentTimeMillis();
                app = null;
                break;
            default:
                // Home menu page
                rootPage = new PageManager(10);
                // The PageManager has to exist before either page, because both pages hold it.
                // Home is pushed first, so it is the bottom of the stack.
                HomeMenuPage home = new HomeMenuPage(10);
                // The home page is given its screen before it is pushed onto that same manager.
                home.setScreen((PageManager)rootPage);
                ((PageManager)rootPage).pushPage(home);

                // Calculator page
                MainPage calc = new MainPage(10);
                calc.screen = (PageManager)rootPage;
                // setText comes after refreshTitle, so the fixed product title is the last text
                // set on the label.
                calc.refreshTitle();
                calc.titleBar.titleLabel.setText("Construction Calc Pro");
                app = calc;
                // The calculator page hosts the page stack as its "Pages" child, not the other way
                // round.
                calc.addChild("Pages", (PageManager)rootPage);
                break;
        }
    }
}
