/*
 * Holds one text string, which reset sets to empty.
 */
package app.calc;

public final class TextState extends BaseComponent {
   public String text;

   @Override
   public final void reset() {
      this.text = "";
   }

   public TextState(int kind) {
      super(kind);
   }
}
