/*
 * Client-side proxy that adds client work on top of the shared proxy. Each lifecycle method calls
 * the CommonProxy version first, so config reading and server handler registration also happen on
 * the client. During init it creates three key bindings, registers them and then registers the
 * client event handlers. Model registration arrives separately through the annotated static
 * subscriber. The static key fields stay null until init has run, so code that reads them must run
 * after it.
 */
package com.seltelin.survivalistsbrush;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import org.lwjgl.input.Keyboard;

@Mod.EventBusSubscriber(value = Side.CLIENT, modid = "survivalistsbrush")
public class ClientProxy extends CommonProxy {
    /**
     * These fields are static so other classes can poll them. Their default keys are Z, X and C,
     * grouped under one shared category.
     */
    public static KeyBinding shiftKeyBind;
    public static KeyBinding radiusKeyBind;
    public static KeyBinding menuKeyBind;

    /**
     * Client-only flag that starts false; nothing in this class changes it.
     */
    public static boolean isBrushGuiOn = false;

    /**
     * Wraps the plain string in a TextComponentString and passes it along the call chain that
     * starts at Minecraft.func_71410_x(). It has to run on the client, where that instance exists.
     */
    public static void printToChat(String message) {
        ITextComponent text = new TextComponentString(message);
        Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(text);
    }

    /**
     * Static because the class-level EventBusSubscriber, limited to the client side, registers the
     * class itself rather than an instance.
     */
    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        ModItems.registerModels();
    }

    @Override
    public void preInit(FMLPreInitializationEvent e) {
        super.preInit(e);
    }

    @Override
    public void init(FMLInitializationEvent e) {
        // Runs first so the shared setup, including the server-side handlers, is in place before
        // the key bindings and client handlers are added.
        super.init(e);

        shiftKeyBind = new KeyBinding("brush.shift", Keyboard.KEY_Z, "key.survivalistsbrush.category");
        radiusKeyBind = new KeyBinding("brush.radius", Keyboard.KEY_X, "key.survivalistsbrush.category");
        menuKeyBind = new KeyBinding("brush.menu", Keyboard.KEY_C, "key.survivalistsbrush.category");
        ClientRegistry.registerKeyBinding(shiftKeyBind);
        ClientRegistry.registerKeyBinding(radiusKeyBind);
        ClientRegistry.registerKeyBinding(menuKeyBind);

        MinecraftForge.EVENT_BUS.register(new ModClientsideEventHandlers());
    }

    @Override
    public void postInit(FMLPostInitializationEvent e) {
        super.postInit(e);
    }

    @Override
    public void registerItemRenderer(Item item, int meta, String id) {
        // Binds the item and metadata to an inventory-variant model. For example, id "brush"
        // resolves to survivalistsbrush:brush with variant inventory.
        ModelLoader.setCustomModelResourceLocation(item, meta, new ModelResourceLocation("survivalistsbrush:" + id, "inventory"));
    }
}
