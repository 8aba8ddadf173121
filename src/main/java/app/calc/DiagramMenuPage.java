/*
 * Builds one of eleven calculator-group menu pages, chosen by an int variant fixed at
 * construction: cases 0 through 9 each pick a group, and any other value gets the units group
 * (Area, Energy, Length and so on). onSetupContent lays the group's entries out as rows of two
 * labelled diagram items. onFirstOpen fills children2 with calculator objects, one per item. Both
 * switches key on the same variant, and for every variant the number of calculators added equals
 * the number of items laid out, so an entry added to or removed from one switch needs the same
 * change in the other. PageNavigator calls onFirstOpen only while dirty is false, and onFirstOpen
 * sets it, so a page gets its calculators once.
 */
package app.calc;

// Diagram menu page; the variant picks which group of calculators it lists.
public final class DiagramMenuPage extends MenuScreen {
   /**
    * Each buildRow call gets two items, each built by buildDiagramItem from an image file name, a
    * label, a string id and this page as the last argument. Ids restart at "0" in every group and
    * run in layout order, left item before right, row by row. When a group has an odd number of
    * entries, its last row passes null as the right item.
    */
   @Override
   public final void onSetupContent() {
       // Values 0 to 9 select the explicit groups; negative or larger values all fall through to
       // default.
       switch(this.variant) {
           // Area and volume shapes: ten items in five full rows, ids "0" to "9".
           case 0:
               this.buildRow(this.buildDiagramItem("diagram_areavolume_arc.png", "Arc", "0", this), this.buildDiagramItem("diagram_areavolume_circle.png", "Circle", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_areavolume_rectangle.png", "Rectangle", "2", this), this.buildDiagramItem("diagram_areavolume_trapezoid.png", "Trapezoid", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_areavolume_triangle.png", "Triangle", "4", this), this.buildDiagramItem("diagram_areavolume_cone.png", "Cone", "5", this));
               this.buildRow(this.buildDiagramItem("diagram_areavolume_cuboid.png", "Cube", "6", this), this.buildDiagramItem("diagram_areavolume_cylinder.png", "Cylinder", "7", this));
               this.buildRow(this.buildDiagramItem("diagram_areavolume_pyramid.png", "Pyramid", "8", this), this.buildDiagramItem("diagram_areavolume_sphere.png", "Sphere", "9", this));
           break;
           // Concrete and paving: seven items, so the fourth row carries only id "6" with null
           // beside it. The first three items share one image file and differ only by label.
           case 1:
               this.buildRow(this.buildDiagramItem("diagram_rebar_concrete_45angle_small.png", " Concrete Mix Ratio ", "0", this), this.buildDiagramItem("diagram_rebar_concrete_45angle_small.png", " Concrete Volume ", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_rebar_concrete_45angle_small.png", " Premix Bags From Volume ", "2", this), this.buildDiagramItem("diagram_concrete_post_hole_front_small.png", " Concrete Post Holes ", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_slump_of_concrete_front_small.png", " Slump Of Concrete ", "4", this), this.buildDiagramItem("diagram_asphalt_45angleclose_small.png", "Asphalt", "5", this));
               this.buildRow(this.buildDiagramItem("diagram_paving_45angleclose_small.png", "Paving", "6", this), null);
           break;
           // Earthwork and grade: ten items in five full rows. Several labels hold an embedded
           // newline character between their words.
           case 2:
               this.buildRow(this.buildDiagramItem("diagram_backfill_front_small.png", "Backfill", "0", this), this.buildDiagramItem("diagram_backfill_on_slope_front_small.png", "Backfill On Slope", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_excavation_front_small.png", "Excavation", "2", this), this.buildDiagramItem("diagram_excavation_strip_front_small.png", "Footing Excavation", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_excavation_pad_front_small.png", "Pad Footing\nExcavation", "4", this), this.buildDiagramItem("diagram_excavation_footing_front_small.png", "Strip Footing\nExcavation", "5", this));
               this.buildRow(this.buildDiagramItem("diagram_excavation_pipe_front_small.png", "Trench\nExcavation", "6", this), this.buildDiagramItem("diagram_excavation_basement_front_small.png", "Basement\nExcavation", "7", this));
               this.buildRow(this.buildDiagramItem("diagram_grade_front_small.png", "Grade From\nRise/Run", "8", this), this.buildDiagramItem("diagram_grade_front_small.png", "Grade From\nSlope Length", "9", this));
           break;
           // Feet-and-inches arithmetic: four items in two rows, one of the two smallest groups
           // along with case 9.
           case 3:
               this.buildRow(this.buildDiagramItem("diagram_feetinches_add.png", "Add Feet/In", "0", this), this.buildDiagramItem("diagram_feetinches_divide.png", "Divide Feet/In", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_feetinches_multiply.png", "Multiply Feet/In", "2", this), this.buildDiagramItem("diagram_feetinches_subtract.png", "Subtract Feet/In", "3", this));
           break;
           // Framing and rafters: seven items with the last row half empty. Items "2" and "3"
           // share an image, as do items "4" to "6".
           case 4:
               this.buildRow(this.buildDiagramItem("diagram_floor_joists_front_small.png", "Floor Joists", "0", this), this.buildDiagramItem("diagram_framing_45angleclose_small.png", "Studs Required", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_common_rafter_front_ortho_small.png", "Common Rafter -\nSimple", "2", this), this.buildDiagramItem("diagram_common_rafter_front_ortho_small.png", "Common Rafter -\nAdvanced", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_rafter_spacing_45angleclose_small.png", " Gable Rafter Spacing ", "4", this), this.buildDiagramItem("diagram_rafter_spacing_45angleclose_small.png", "Gable Area", "5", this));
               this.buildRow(this.buildDiagramItem("diagram_rafter_spacing_45angleclose_small.png", "Gable Height", "6", this), null);
           break;
           // Interior finishes: seven items, with null in the right slot of the last row.
           case 5:
               this.buildRow(this.buildDiagramItem("diagram_drywall_front_small.png", "Drywall", "0", this), this.buildDiagramItem("diagram_drop_ceiling_front_small.png", "Drop Ceiling", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_wallpaper_front_small.png", "Wallpaper", "2", this), this.buildDiagramItem("diagram_paint_front_small.png", "Paint", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_tiles_front_small.png", "Tiles", "4", this), this.buildDiagramItem("diagram_lino_front_small.png", "Carpet & Vinyl\nFlooring", "5", this));
               this.buildRow(this.buildDiagramItem("diagram_finish_area_front_small.png", "Finish Areas", "6", this), null);
           break;
           // Site work and masonry: ten items in five full rows.
           case 6:
               this.buildRow(this.buildDiagramItem("diagram_aggregate_rectangle_front_small.png", "Aggregate", "0", this), this.buildDiagramItem("diagram_coverage_front_small.png", "Coverage", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_offset_method_front_small.png", "Offset Method", "2", this), this.buildDiagramItem("diagram_cut_fill_front_small.png", "Cut / Fill", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_paver_bricks_front_small.png", "Paver Bricks", "4", this), this.buildDiagramItem("diagram_brick_wall_front_small.png", "Brick/Block", "5", this));
               this.buildRow(this.buildDiagramItem("diagram_deckboard_front_small.png", "Deck Board", "6", this), this.buildDiagramItem("diagram_crown_moulding_spring_front_ortho_small.png", "Crown Molding", "7", this));
               this.buildRow(this.buildDiagramItem("diagram_squaring_front_small.png", "Squaring (3-4-5)", "8", this), this.buildDiagramItem("diagram_board_lineal_foot_45angleclose_small.png", " Board / Lineal Foot ", "9", this));
           break;
           // Rebar and mesh: five items, so the third row holds only id "4".
           case 7:
               this.buildRow(this.buildDiagramItem("diagram_rebar_beams_front_small.png", "Rebar Beams", "0", this), this.buildDiagramItem("diagram_rebar_columns_45angleclose_small.png", "Rebar Columns", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_rebar_pad_footing_45angleclose_small.png", " Rebar Pad Footing ", "2", this), this.buildDiagramItem("diagram_rebar_wiremesh_45angle_small.png", "Wire Mesh", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_rebar_weight_front_small.png", "Rebar Weight", "4", this), null);
           break;
           // Roof pitch and area: eight items in four rows, all using the same image, so only
           // their labels tell them apart.
           case 8:
               this.buildRow(this.buildDiagramItem("diagram_roof_area_45angleclose_small.png", "Rise/Run/Angle", "0", this), this.buildDiagramItem("diagram_roof_area_45angleclose_small.png", " Angle -\nFrom Pitch", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_roof_area_45angleclose_small.png", " Pitch -\nFrom Rise & Run", "2", this), this.buildDiagramItem("diagram_roof_area_45angleclose_small.png", " Pitch -\nFrom Angle", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_roof_area_45angleclose_small.png", " Pitch -\nFrom Grade", "4", this), this.buildDiagramItem("diagram_roof_area_45angleclose_small.png", " Pitch -\nFrom Slope", "5", this));
               this.buildRow(this.buildDiagramItem("diagram_roof_area_45angleclose_small.png", " Roof Area -\nFrom Angle", "6", this), this.buildDiagramItem("diagram_roof_area_45angleclose_small.png", " Roof Area -\nFrom Pitch", "7", this));
           break;
           // Stairs and balusters: four items; the three stair entries share an image.
           case 9:
               this.buildRow(this.buildDiagramItem("diagram_stairs_angle_45angleclose_small.png", "Stairs", "0", this), this.buildDiagramItem("diagram_stairs_angle_45angleclose_small.png", " Stairs - Step Height ", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_stairs_angle_45angleclose_small.png", " Stairs - Tread Width ", "2", this), this.buildDiagramItem("diagram_balusters_front_small.png", "Balusters", "3", this));
           break;
           // Any variant outside 0 to 9 lists the ten unit conversions.
           default:
               this.buildRow(this.buildDiagramItem("diagram_units_area.png", "Area", "0", this), this.buildDiagramItem("diagram_units_energy.png", "Energy", "1", this));
               this.buildRow(this.buildDiagramItem("diagram_units_density.png", "Density", "2", this), this.buildDiagramItem("diagram_units_power.png", "Power", "3", this));
               this.buildRow(this.buildDiagramItem("diagram_units_liquidvolume.png", "Liquid Volume", "4", this), this.buildDiagramItem("diagram_units_length.png", "Length", "5", this));
               this.buildRow(this.buildDiagramItem("diagram_units_speed.png", "Speed", "6", this), this.buildDiagramItem("diagram_units_temperature.png", "Temperature", "7", this));
               this.buildRow(this.buildDiagramItem("diagram_units_weight.png", "Weight", "8", this), this.buildDiagramItem("diagram_units_volume.png", "Volume", "9", this));
           break;
       }

   }

   /**
    * For each variant, this marks the page dirty and appends the group's calculators to children2
    * in a fixed order. It then passes the page's own inputHandler, optionsMenu and screen back
    * through their setters. Every explicit case returns right after those three calls; the default
    * case reaches the end of the switch instead.
    */
   @Override
   public final void onFirstOpen() {
       switch(this.variant) {
           case 0:
               // dirty is set before anything is added. PageNavigator's OpenSubMenuAnimationEnded
               // handler tests this flag and skips onFirstOpen once it is true, so reopening the
               // page does not append the calculators a second time.
               this.dirty = true;
               // Three calculator types are mixed here (MeasureCalculator, CalculatorForm and
               // CalculatorScreen), each built from an int. There are ten entries, matching the
               // ten shape items case 0 lays out.
               this.children2.addItem(new MeasureCalculator(3));
               this.children2.addItem(new MeasureCalculator(13));
               this.children2.addItem(new CalculatorForm(29));
               this.children2.addItem(new CalculatorScreen(15));
               this.children2.addItem(new CalculatorScreen(17));
               this.children2.addItem(new MeasureCalculator(20));
               this.children2.addItem(new MeasureCalculator(23));
               this.children2.addItem(new MeasureCalculator(25));
               this.children2.addItem(new CalculatorForm(24));
               this.children2.addItem(new CalculatorScreen(5));
               // After the list is filled, the page reapplies its existing inputHandler,
               // optionsMenu and screen; every case ends with this same three-call tail.
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 1:
               this.dirty = true;
               // Seven calculators, matching the seven concrete and paving items.
               this.children2.addItem(new MeasureCalculator(17));
               this.children2.addItem(new MeasureCalculator(19));
               this.children2.addItem(new MeasureCalculator(16));
               this.children2.addItem(new MeasureCalculator(18));
               this.children2.addItem(new CalculatorScreen(3));
               this.children2.addItem(new MeasureCalculator(5));
               this.children2.addItem(new CalculatorForm(18));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 2:
               this.dirty = true;
               // Ten calculators for the ten earthwork and grade items.
               this.children2.addItem(new MeasureCalculator(6));
               this.children2.addItem(new MeasureCalculator(7));
               this.children2.addItem(new CalculatorForm(2));
               this.children2.addItem(new CalculatorForm(5));
               this.children2.addItem(new CalculatorForm(15));
               this.children2.addItem(new CalculatorScreen(10));
               this.children2.addItem(new CalculatorScreen(16));
               this.children2.addItem(new MeasureCalculator(9));
               this.children2.addItem(new CalculatorForm(9));
               this.children2.addItem(new CalculatorForm(10));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 3:
               this.dirty = true;
               // Four calculators for the four feet-and-inches items.
               this.children2.addItem(new MeasureCalculator(0));
               this.children2.addItem(new MeasureCalculator(28));
               this.children2.addItem(new CalculatorForm(13));
               this.children2.addItem(new CalculatorScreen(12));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 4:
               this.dirty = true;
               // Seven calculators for the seven framing and rafter items.
               this.children2.addItem(new CalculatorForm(4));
               this.children2.addItem(new CalculatorScreen(11));
               this.children2.addItem(new MeasureCalculator(15));
               this.children2.addItem(new MeasureCalculator(14));
               this.children2.addItem(new CalculatorForm(8));
               this.children2.addItem(new CalculatorForm(6));
               this.children2.addItem(new CalculatorForm(7));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 5:
               this.dirty = true;
               // Seven calculators for the seven interior-finish items.
               this.children2.addItem(new CalculatorForm(0));
               this.children2.addItem(new MeasureCalculator(29));
               this.children2.addItem(new CalculatorScreen(19));
               this.children2.addItem(new CalculatorForm(16));
               this.children2.addItem(new CalculatorScreen(14));
               this.children2.addItem(new MeasureCalculator(12));
               this.children2.addItem(new CalculatorForm(3));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 6:
               this.dirty = true;
               // Ten calculators for the ten site and masonry items.
               this.children2.addItem(new MeasureCalculator(1));
               this.children2.addItem(new MeasureCalculator(21));
               this.children2.addItem(new CalculatorForm(14));
               this.children2.addItem(new MeasureCalculator(24));
               this.children2.addItem(new CalculatorForm(17));
               this.children2.addItem(new MeasureCalculator(11));
               this.children2.addItem(new MeasureCalculator(26));
               this.children2.addItem(new MeasureCalculator(22));
               this.children2.addItem(new CalculatorScreen(6));
               this.children2.addItem(new MeasureCalculator(10));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 7:
               this.dirty = true;
               // Five calculators for the five rebar items.
               this.children2.addItem(new CalculatorForm(25));
               this.children2.addItem(new CalculatorForm(26));
               this.children2.addItem(new CalculatorForm(27));
               this.children2.addItem(new CalculatorScreen(21));
               this.children2.addItem(new CalculatorForm(28));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 8:
               this.dirty = true;
               // Eight calculators for the eight pitch and roof-area items.
               this.children2.addItem(new CalculatorScreen(0));
               this.children2.addItem(new MeasureCalculator(2));
               this.children2.addItem(new CalculatorForm(21));
               this.children2.addItem(new CalculatorForm(19));
               this.children2.addItem(new CalculatorForm(20));
               this.children2.addItem(new CalculatorForm(22));
               this.children2.addItem(new CalculatorScreen(1));
               this.children2.addItem(new CalculatorScreen(2));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           case 9:
               this.dirty = true;
               // Four calculators for the four stair and baluster items.
               this.children2.addItem(new CalculatorScreen(7));
               this.children2.addItem(new CalculatorScreen(8));
               this.children2.addItem(new CalculatorScreen(9));
               this.children2.addItem(new MeasureCalculator(8));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
               return;
           default:
               // Ten calculators for the ten units items, covering every variant outside 0 to 9.
               this.dirty = true;
               this.children2.addItem(new MeasureCalculator(4));
               this.children2.addItem(new CalculatorForm(1));
               this.children2.addItem(new MeasureCalculator(27));
               this.children2.addItem(new CalculatorForm(23));
               this.children2.addItem(new CalculatorForm(12));
               this.children2.addItem(new CalculatorForm(11));
               this.children2.addItem(new CalculatorScreen(4));
               this.children2.addItem(new CalculatorScreen(13));
               this.children2.addItem(new CalculatorScreen(20));
               this.children2.addItem(new CalculatorScreen(18));
               this.setInputHandler(this.inputHandler);
               this.setOptionsMenu(this.optionsMenu);
               this.setScreen(this.screen);
       }

   }

   /**
    * Passes 10 to the superclass whatever the variant. The variant goes into a final field, so a
    * page keeps the group it was built with for its whole life.
    */
   public DiagramMenuPage(int variant) {
       super(10);
       this.variant = variant;
   }

   @Override
   public final void reset() {
       // Every branch, default included, only calls super.reset(), so reset behaves the same for
       // all variants and never touches variant.
       switch(this.variant) {
           case 0:
               super.reset();
               return;
           case 1:
               super.reset();
               return;
           case 2:
               super.reset();
               return;
           case 3:
               super.reset();
               return;
           case 4:
               super.reset();
               return;
           case 5:
               super.reset();
               return;
           case 6:
               super.reset();
               return;
           case 7:
               super.reset();
               return;
           case 8:
               super.reset();
               return;
           case 9:
               super.reset();
               return;
           default:
               super.reset();
       }
   }

   /**
    * Read by all three switches; set once in the constructor.
    */
   public final int variant;
}
