/*
 * Tests the client half of the brush: key presses, the radial menu, chat texts for server codes,
 * tooltips, the glint and which recipes get registered. Each test builds a client host holding a
 * brush, optionally tagged by one right click. It drives the brush with key ticks posted as input
 * events or with mouse clicks on menu buttons, then checks the held tag, button state and chat
 * lines. Button ids 3, 4, 8 and 9 select build, smoothen, naturalize and leveling. Ids 1 and 2
 * select hollow and filled, 5 and 6 shrink and grow, and 7 is undo. Ids 10 and 14 are shape and
 * line, with sliders 11 to 13 and 15 to 16.
 */
package com.seltelin.survivalistsbrush;

import static org.junit.jupiter.api.Assertions.*;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** The mod loaded as a client, with the client player holding a brush. */
class ClientSideTest {
    /**
     * Despite its name this is a position: the top of the stone that client() clicks to tag the
     * brush.
     */
    static final BlockPos STONE = new BlockPos(0, 63, 0);

    /** A client whose player holds the brush, tagged by a first right click on stone. */
    static BrushHost client(Brush brush, boolean tagged) {
        BrushHost host = new BrushHost(Side.CLIENT);
        // An 11 by 4 by 11 block of stone reaching y 63, so the click at STONE hits stone.
        host.world.fill(new BlockPos(-5, 60, -5), new BlockPos(5, 63, 5), BrushHost.state("stone"));
        host.hold(brush);
        if (tagged) host.click(STONE);
        return host;
    }

    /**
     * Records the key on its binding first, then posts the input event, so the client handlers see
     * the key as pressed when they react.
     */
    static void press(int key) {
        KeyBinding.onTick(key);
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    /**
     * Key C opens the radial menu only while a brush is held; the assertion fails the test
     * otherwise.
     */
    static GuiBrushRadial openMenu() {
        press(Keyboard.KEY_C);
        GuiScreen screen = Minecraft.func_71410_x().currentScreen;
        assertTrue(screen instanceof GuiBrushRadial, "the radial menu is open");
        screen.func_73876_c();
        return (GuiBrushRadial) screen;
    }

    /**
     * Looks a button up by id and fails the test if the screen has none with that id.
     */
    static GuiButton button(GuiScreen screen, int id) {
        for (GuiButton b : screen.getButtonList()) if (b.field_146127_k == id) return b;
        throw new AssertionError("no button " + id);
    }

    /** Clicks the button's middle, or for a slider the given step of (width - 8) from its left. */
    static void click(GuiScreen screen, int id, int fromLeft) throws IOException {
        GuiButton b = button(screen, id);
        // A negative fromLeft clicks the middle; otherwise the x is the left edge plus 4 plus
        // fromLeft, so step 26 on a slider lands 30 pixels in. The y is the vertical middle, and
        // the mouse button is 0.
        screen.mouseClicked(b.field_146128_h + (fromLeft < 0 ? b.field_146120_f / 2 : 4 + fromLeft), b.field_146129_i + b.field_146121_g / 2, 0);
    }

    /**
     * The client's chat lines, which tests clear and compare against expected texts.
     */
    static List<String> chat() { return Minecraft.func_71410_x().field_71456_v.func_146158_b().getLines(); }

    /**
     * Z flips shift, X grows the radius from 3 to 4 while shift is off, and C opens a menu that
     * reflects the held tag: after code 10 sets leveling, button 9 is disabled and build (3) is
     * enabled. With stone in the selected slot 0 and an iron brush only in slot 40, C opens
     * nothing.
     */
    @Test
    void keysFlipShiftChangeRadiusAndOpenTheMenuOnlyForABrush() {
        BrushHost host = client(ModItems.woodBrush, true);
        assertTrue(host.heldTag().func_74767_n("shift"));
        press(Keyboard.KEY_Z);
        assertFalse(host.heldTag().func_74767_n("shift"));
        press(Keyboard.KEY_X);
        assertEquals(4, host.heldTag().func_74762_e("radius"));
        host.send(10);
        GuiBrushRadial gui = openMenu();
        assertFalse(button(gui, 9).field_146124_l, "the held tag's leveling mode is shown");
        assertTrue(button(gui, 3).field_146124_l);

        Minecraft.func_71410_x().currentScreen = null;
        host.give(0, BrushHost.stack("stone", 1));
        host.give(40, new ItemStack(ModItems.iron));
        press(Keyboard.KEY_C);
        assertNull(Minecraft.func_71410_x().currentScreen);
    }

    @Test
    void radialButtonsSendTheirCodesAndChangeTheHeldTag() throws Exception {
        BrushHost host = client(ModItems.woodBrush, true);
        host.heldTag().func_74778_a("mode", "naturalize");
        GuiBrushRadial gui = openMenu();
        // With the tag set to naturalize, every listed button is enabled except 8, the current
        // mode, and 2, filled being the current fill.
        for (int id : new int[]{1, 3, 4, 9, 10, 14, 8, 2})
            assertEquals(id != 8 && id != 2, button(gui, id).field_146124_l, "button " + id + " enabled");

        // Pairs of a button id and the mode it writes; after a click, each button shows disabled
        // as the current mode.
        String[][] modes = {{"3", "build"}, {"4", "smoothen"}, {"8", "naturalize"}, {"9", "leveling"}};
        for (String[] m : modes) {
            click(gui, Integer.parseInt(m[0]), -1);
            assertEquals(m[1], host.heldTag().func_74779_i("mode"));
            assertFalse(button(gui, Integer.parseInt(m[0])).field_146124_l);
        }
        click(gui, 1, -1);
        assertTrue(host.heldTag().func_74767_n("hollow"));
        click(gui, 2, -1);
        assertFalse(host.heldTag().func_74767_n("hollow"));
        click(gui, 6, -1);
        assertEquals(4, host.heldTag().func_74762_e("radius"));
        click(gui, 5, -1);
        assertEquals(3, host.heldTag().func_74762_e("radius"));

        // Chat is cleared so only the undo reply is left; with nothing built, the server's code 6
        // prints this text.
        chat().clear();
        click(gui, 7, -1);
        assertEquals(Arrays.asList("Nothing left to undo."), chat());
    }

    /**
     * The shape sliders stay hidden until button 10 is clicked, and after that click the tag holds
     * 3, 3, 90. A second click on 10 stores the slider values with mode shape, and the corners
     * label shows the new value.
     */
    @Test
    void shapeSendsItsSliderValuesAndShowsThem() throws Exception {
        BrushHost host = client(ModItems.woodBrush, true);
        GuiBrushRadial gui = openMenu();
        assertFalse(button(gui, 11).field_146125_m);
        click(gui, 10, -1);
        for (int id : new int[]{11, 12, 13}) assertTrue(button(gui, id).field_146125_m);
        assertEquals(Arrays.asList(3, 3, 90), shape(host.heldTag()));
        click(gui, 11, 26);    // corners 3..30 over 52 steps: 16.5 → 17
        click(gui, 12, 52);    // thickness 1..6: 6
        click(gui, 13, 84);    // rotation 0..359 over 112 steps: 269.25 → 269
        click(gui, 10, -1);
        assertEquals("shape", host.heldTag().func_74779_i("mode"));
        assertEquals(Arrays.asList(17, 6, 269), shape(host.heldTag()));
        assertEquals("Corners: 17", button(gui, 11).displayString);
    }

    /**
     * Corners, thickness and rotation from the tag, in the order the expected lists use.
     */
    static List<Integer> shape(NBTTagCompound t) {
        return Arrays.asList(t.func_74762_e("shapeCorners"), t.func_74762_e("shapeThickness"), t.func_74762_e("shapeRotation"));
    }

    /**
     * Clicking 14 shows sliders 15 and 16. The leftmost point of 15 gives thickness 1 and step 52
     * of 16 gives 8 subdivisions, and a second click on 14 stores both with mode line.
     */
    @Test
    void lineSendsThicknessAndSubdivisionsAndShowsItsSliders() throws Exception {
        BrushHost host = client(ModItems.woodBrush, true);
        GuiBrushRadial gui = openMenu();
        click(gui, 14, -1);
        assertTrue(button(gui, 15).field_146125_m && button(gui, 16).field_146125_m);
        click(gui, 15, 0);     // thickness 1
        click(gui, 16, 52);    // subdivisions 8
        click(gui, 14, -1);
        assertEquals("line", host.heldTag().func_74779_i("mode"));
        assertEquals(1, host.heldTag().func_74762_e("shapeThickness"));
        assertEquals(8, host.heldTag().func_74762_e("lineSubdv"));
    }

    /** The menu for a brush whose tag got the given mode and fill, or for an untagged brush. */
    static GuiBrushRadial menuFor(String mode, boolean hollow) {
        BrushHost host = client(ModItems.woodBrush, mode != null);
        if (mode != null) {
            NBTTagCompound t = host.heldTag();
            t.func_74778_a("mode", mode);
            t.func_74757_a("hollow", hollow);
            // Values that differ from the menu's defaults, so the slider labels prove they were
            // read from the tag.
            t.func_74768_a("shapeCorners", 7);
            t.func_74768_a("shapeThickness", 5);
            t.func_74768_a("shapeRotation", 45);
            t.func_74768_a("lineSubdv", 2);
        }
        return openMenu();
    }

    /**
     * An untagged brush opens on build and filled. A tagged one disables its stored mode and fill,
     * and in line or shape mode shows that mode's sliders labelled from the tag. In shape mode all
     * six mode buttons stay enabled, including shape itself.
     */
    @Test
    void menuStartsFromEveryStoredModeAndFill() {
        GuiBrushRadial fresh = menuFor(null, false);
        assertFalse(button(fresh, 3).field_146124_l || button(fresh, 2).field_146124_l, "untagged: build and filled");
        assertFalse(button(menuFor("smoothen", false), 4).field_146124_l);

        GuiBrushRadial hollow = menuFor("build", true);
        assertFalse(button(hollow, 1).field_146124_l);
        assertTrue(button(hollow, 2).field_146124_l);

        GuiBrushRadial line = menuFor("line", false);
        assertEquals(Arrays.asList("Thickness: 5", "Smoothing: 2"), Arrays.asList(button(line, 15).displayString, button(line, 16).displayString));
        assertTrue(button(line, 15).field_146125_m && button(line, 16).field_146125_m && !button(line, 11).field_146125_m);

        GuiBrushRadial shape = menuFor("shape", false);
        for (int id : new int[]{11, 12, 13}) assertTrue(button(shape, id).field_146125_m);
        assertEquals("Rotation: 45", button(shape, 13).displayString);
        for (int id : new int[]{3, 4, 8, 9, 10, 14}) assertTrue(button(shape, id).field_146124_l, "button " + id);
    }

    @Test
    void serverCodesPrintTheirOwnTexts() {
        BrushHost host = client(ModItems.woodBrush, false);
        // Each code sent from server to client prints one fixed chat text; these six codes give
        // the texts below in the same order.
        int[] codes = {0, 1, 2, 4, 5, 6};
        for (int code : codes) SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(code), host.player);
        assertEquals(Arrays.asList("Only Operator players may use the Brush!", "You cannot use the Brush in this world!",
                "This terrain is protected: the Brush stopped.", "A line needs at least two points.",
                "This line has too many points or points too far apart.", "Nothing left to undo."), chat());
    }

    static List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        // Collects the item's tooltip lines, passing null for both context arguments.
        stack.func_77973_b().func_77624_a(stack, null, lines, null);
        return lines;
    }

    /**
     * An untagged brush shows only its tier. Tagging adds block, radius and shift lines, and the
     * natureshapers adds a fifth line about natural blocks. Of the eleven brushes checked, only
     * the avarus reports the glint.
     */
    @Test
    void tooltipShowsTierThenTheTagAndTheAvarusAloneHasTheGlint() {
        BrushHost host = client(ModItems.woodBrush, false);
        assertEquals(Arrays.asList("Tier: wood"), tooltip(host.player.func_184614_ca()));
        host.click(STONE);
        assertEquals(Arrays.asList("Tier: wood", "Block: Stone", "Radius: 3", "Shift: Yes"), tooltip(host.player.func_184614_ca()));
        host.heldTag().func_74757_a("shift", false);
        assertEquals("Shift: No", tooltip(host.player.func_184614_ca()).get(3));

        host.hold(ModItems.natureshapers);
        host.click(STONE);
        assertEquals(Arrays.asList("Tier: natureshapers", "Block: Stone", "Radius: 3", "Shift: Yes",
                "Only takes natural blocks and uses fewer of them"), tooltip(host.player.func_184614_ca()));

        for (Brush b : new Brush[]{ModItems.woodBrush, ModItems.iron, ModItems.gold, ModItems.diamond, ModItems.signalum, ModItems.fluix,
                ModItems.natureshapers, ModItems.elementium, ModItems.starmetal, ModItems.thaumium, ModItems.avarus})
            assertEquals(b == ModItems.avarus, b.func_77636_d(new ItemStack(b)), b.getRegistryName() + " glint");
    }

    /**
     * Expected recipe names; callers pass them in name order, as the loader's list is compared.
     */
    static List<String> recipes(String... names) {
        List<String> out = new ArrayList<>();
        for (String n : names) out.add("survivalistsbrush:" + n + "_brush");
        return out;
    }

    /**
     * Each new host starts the mod again, and Loader.recipes() reflects only the latest start.
     * appliedenergistics2 adds the fluix recipe. The avarus recipe appears only when avaritia is
     * present and avarusBrush=true.
     */
    @Test
    void recipesFollowThePartnerModsAndTheAvarusSetting() {
        new BrushHost(Side.CLIENT);
        assertEquals(recipes("diamond", "gold", "iron", "natureshapers", "wood"), Loader.recipes());
        new BrushHost(Side.CLIENT, "appliedenergistics2");
        assertEquals(recipes("diamond", "fluix", "gold", "iron", "natureshapers", "wood"), Loader.recipes());
        new BrushHost(Side.CLIENT, false, 0, new String[]{"    B:avarusBrush=true"}, "avaritia");
        assertTrue(Loader.recipes().contains("survivalistsbrush:avarus_brush"));
        new BrushHost(Side.CLIENT, "avaritia");
        assertFalse(Loader.recipes().contains("survivalistsbrush:avarus_brush"));
    }
}
