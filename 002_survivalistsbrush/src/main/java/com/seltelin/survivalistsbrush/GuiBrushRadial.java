/*
 * Client screen where the player picks the brush mode, radius and fill style. Nine buttons sit on
 * a circle around the screen centre, with sliders and radius controls in the middle.
 * Initialization reads the brush's NBT tag to mark the current mode and fill, and to reveal and
 * preload the shape or line sliders. It then computes the centre and positions every control. Each
 * click updates local button flags and slider visibility and sends a PacketInt with a code to the
 * server, while the radius field is redrawn each frame from a local copy of the radius.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.client.config.GuiSlider;

public class GuiBrushRadial extends GuiScreen {

	public ArrayList<String> drawnButtons=new ArrayList<String>();
	/**
	 * centreX and centreY hold half the scaled width and height, set in func_73876_c; every
	 * control is placed relative to this point.
	 */
	int centreX;
	int centreY;
	/**
	 * Captured once per initialization; func_73876_c reuses it, so the centre follows the size
	 * from the last init.
	 */
	ScaledResolution scale;
	/**
	 * Brush settings read at init; replaced by defaults of mode build and radius 3 when the
	 * constructor receives null.
	 */
	private NBTTagCompound brushTags;
	private String enabledMode;
	/**
	 * One angle in degrees per button present when it is computed, indexed like field_146292_n.
	 */
	private float[] angles;
	private GuiButton buttonHollow;
	private GuiButton buttonFilled;
	private GuiButton buttonSmoothen;
	private GuiButton buttonBuild;
	private GuiButton buttonRadiusPlus;
	private GuiButton buttonRadiusMinus;
	private GuiButton buttonUndo;
	private GuiButton buttonNaturalize;
	private GuiButton buttonLowerRaiser;
	private GuiButton buttonLine;
	private GuiButton buttonShape;
	private GuiSlider shapeCorners;
	private GuiSlider shapeThickness;
	private GuiSlider shapeRotation;

	private GuiSlider lineThickness;
	private GuiSlider lineSubdvPasses;
	private GuiTextField radiusScr;
	/**
	 * Local copy of the radius shown in radiusScr; the plus and minus buttons change it alongside
	 * the packets they send.
	 */
	private int radius;

	/**
	 * IDs of the buttons laid on the circle. These buttons are added to field_146292_n before any
	 * other control, so their list index matches an entry of angles; a radial button added later
	 * would index past the array.
	 */
	private static ArrayList<Integer> radialButtonIds=new ArrayList<Integer>(){{
		add(1);
		add(2);
		add(3);
		add(4);
		add(7);
		add(8);
		add(9);
		add(10);
		add(14);
	}};
	public GuiBrushRadial(NBTTagCompound tag) {
		this.brushTags=tag;
	}

	/**
	 * Sets each control's position from its field_146127_k: radial ids on the circle by angles[i],
	 * ids 11 to 13 and 15 to 16 on the centre column, ids 5 and 6 beside the radius field.
	 * Example: hollow is third in the list at angle 80, giving offsets (int)(cos 80°·110)=19 and
	 * (int)(sin 80°·110)=108, then minus half its 65 width (32) and half its 20 height (10).
	 */
	private void updateButtonPositions(){
		for(int i=0;i<field_146292_n.size();i++){
			GuiButton reference=field_146292_n.get(i);
			if(radialButtonIds.contains(field_146292_n.get(i).field_146127_k)){
				// place radial buttons on a circle of radius 110 around the centre
				int newPosx=(int)(Math.cos(Math.toRadians(angles[i]))*110);
				int newPosy=(int)(Math.sin(Math.toRadians(angles[i]))*110);
				reference.field_146128_h=newPosx+centreX-reference.field_146120_f/2;
				reference.field_146129_i= newPosy+centreY-reference.field_146121_g/2;
			}else if (field_146292_n.get(i).field_146127_k==11 || field_146292_n.get(i).field_146127_k==12 || field_146292_n.get(i).field_146127_k==13){
				reference.field_146128_h=centreX-reference.field_146120_f/2;
				reference.field_146129_i=centreY-reference.field_146121_g/2 -((field_146292_n.get(i).field_146127_k==11) ? 20 : field_146292_n.get(i).field_146127_k ==12 ? -20 : 0);
			}else if(field_146292_n.get(i).field_146127_k==15){
				reference.field_146128_h=centreX-reference.field_146120_f/2;
				reference.field_146129_i=centreY-reference.field_146121_g/2-10;
			}else if(field_146292_n.get(i).field_146127_k== 16){
				reference.field_146128_h=centreX-reference.field_146120_f/2;
				reference.field_146129_i=centreY-reference.field_146121_g/2+10;
			}else if(field_146292_n.get(i).field_146127_k==5){
				reference.field_146128_h=centreX-50;
				reference.field_146129_i=centreY-50;
			}else if(field_146292_n.get(i).field_146127_k==6){
				reference.field_146128_h=centreX+30;
				reference.field_146129_i=centreY-50;
			}
		}
	}

	@Override
	public void func_73866_w_() {
		scale=new ScaledResolution(Minecraft.func_71410_x());

		super.func_73866_w_();

		// Coordinates given to these constructors are overwritten by updateButtonPositions, which
		// runs at the end of this method.
		this.buttonHollow =new GuiButton(1,260,244,65,20,I18n.func_135052_a("survbrush.radial.hollow"));
		this.buttonFilled =new GuiButton(2,320,304,65,20,I18n.func_135052_a("survbrush.radial.filled"));
		this.buttonBuild =new GuiButton(3,380,244,65,20,I18n.func_135052_a("survbrush.radial.building"));
		this.buttonSmoothen =new GuiButton(4,320,184,65,20, I18n.func_135052_a("survbrush.radial.smoothening"));
		this.buttonRadiusMinus =new GuiButton(5,0,0,20,20,"-");
		this.buttonRadiusPlus  =new GuiButton(6,0,0,20,20,"+");
		this.buttonUndo =new GuiButton(7,0,0,65,20,I18n.func_135052_a("survbrush.radial.undo"));
		this.buttonNaturalize =new GuiButton(8,0,0,65,20,I18n.func_135052_a("survbrush.radial.naturalize"));
		this.buttonLowerRaiser =new GuiButton(9,0,0,65,20,I18n.func_135052_a("survbrush.radial.leveling"));
		this.buttonShape =new GuiButton(10,0,0,65,20,I18n.func_135052_a("survbrush.radial.shape"));
		this.buttonLine =new GuiButton(14,0,0,65,20,I18n.func_135052_a("survbrush.radial.line"));
		// radiusScr is never added to field_146292_n, so the draw method positions and draws it
		// rather than updateButtonPositions.
		this.radiusScr =new GuiTextField(14,field_146289_q,0,0,60,20);
		
		// Slider ranges: rotation 0 to 359 starting at 90, corners 3 to 30 starting at 3,
		// thickness 1 to 6 starting at 3, subdivision passes 0 to 8 starting at 4; whole numbers,
		// since decimals are off.
		this.shapeRotation=new GuiSlider(13,centreX-15,centreY-25,120,20, I18n.func_135052_a("survbrush.rotationSlider"),"",0,359,90,false,true);
		this.shapeCorners=new GuiSlider(11,centreX,centreY-25,60,20, I18n.func_135052_a("survbrush.cornerSlider"),"",3,30,3,false,true);
		this.shapeThickness=new GuiSlider(12,centreX+15,centreY-25,60,20, I18n.func_135052_a("survbrush.thicknessSlider"),"", 1,6,3,false,true);
		this.lineSubdvPasses=new GuiSlider(16,0,0,60,20, I18n.func_135052_a("survbrush.subdvSlider"),"", 0,8,4,false,true);
		this.lineThickness=new GuiSlider(15,0,0,60,20, I18n.func_135052_a("survbrush.thicknessSlider"),"", 1,6,3,false,true);

		this.field_146292_n.add(buttonBuild);
		this.field_146292_n.add(buttonFilled);
		this.field_146292_n.add(buttonHollow);
		this.field_146292_n.add(buttonSmoothen);
		this.field_146292_n.add(buttonUndo);
		this.field_146292_n.add(buttonLowerRaiser);
		this.field_146292_n.add(buttonShape);
		this.field_146292_n.add(buttonNaturalize);
		this.field_146292_n.add(buttonLine);
		// Angles cover only the nine radial buttons added so far; integer division gives 360/9=40,
		// so angles 0, 40, ..., 320.
		angles=new float[field_146292_n.size()];

		for(int i=0;i<field_146292_n.size();i++){
			angles[i]=(i*(360/field_146292_n.size()));
		}
		// Every slider starts with field_146125_m false; the mode checks below set it true only
		// for the active group.
		shapeCorners.field_146125_m =false; 
		shapeThickness.field_146125_m =false;
		shapeRotation.field_146125_m =false;
		lineThickness.field_146125_m =false; 
		lineSubdvPasses.field_146125_m =false;
		radiusScr.func_146185_a(true);
		radiusScr.func_146184_c(true);
		radiusScr.func_146189_e(true);
		this.field_146292_n.add(shapeCorners);
		this.field_146292_n.add(shapeThickness);
		this.field_146292_n.add(shapeRotation);
		this.field_146292_n.add(lineThickness);
		this.field_146292_n.add(buttonRadiusPlus);
		this.field_146292_n.add(buttonRadiusMinus);
		this.field_146292_n.add(lineSubdvPasses);
		// A null tag means no saved settings; defaults build and radius 3 are written so the reads
		// below find values.
		if(brushTags==null){
			brushTags=new NBTTagCompound();
			brushTags.func_74778_a("mode", "build");
			brushTags.func_74768_a("radius", 3);
		}
		this.radius=brushTags.func_74762_e("radius");
		this.enabledMode=brushTags.func_74779_i("mode");
		// Clearing field_146124_l on a mode's button marks it as the current one, the same
		// convention the click handler uses.
		if(enabledMode.equals("build")){
			buttonBuild.field_146124_l =false;
		}else if(enabledMode.equals("naturalize")){
			buttonNaturalize.field_146124_l =false;
		}else if(enabledMode.equals("smoothen")){
			buttonSmoothen.field_146124_l =false;
		}else if(enabledMode.equals("leveling")){
			buttonLowerRaiser.field_146124_l =false;
		}else if (enabledMode.equals("line")){
			this.lineThickness.field_146125_m =true;
			this.lineSubdvPasses.field_146125_m =true;
			this.lineThickness.setValue(brushTags.func_74762_e("shapeThickness"));
			this.lineSubdvPasses.setValue(brushTags.func_74762_e("lineSubdv"));
			// updateSlider follows setValue so the slider reflects the loaded value.
			this.lineThickness.updateSlider();
			this.lineSubdvPasses.updateSlider();
		}else if(enabledMode.equals("shape")){
			this.shapeThickness.field_146125_m =true;
			this.shapeCorners.field_146125_m =true;
			this.shapeRotation.field_146125_m =true;
			this.shapeThickness.setValue(brushTags.func_74762_e("shapeThickness"));
			this.shapeCorners.setValue(brushTags.func_74762_e("shapeCorners"));
			this.shapeRotation.setValue(brushTags.func_74762_e("shapeRotation"));
			this.shapeThickness.updateSlider();
			this.shapeCorners.updateSlider();
			this.shapeRotation.updateSlider();
		}
		
		// Exactly one of hollow and filled has its flag cleared; a missing hollow key reads as
		// false, which selects filled.
		if(brushTags.func_74767_n("hollow")){
			buttonHollow.field_146124_l =false;
		}else {
			buttonFilled.field_146124_l =false;
		}
		// Finds the centre and places the buttons before the first frame is drawn.
		func_73876_c();
	}
	/**
	 * Recomputes the centre from the stored scale and repositions every control; init also ends by
	 * calling it.
	 */
	public void func_73876_c(){
		this.func_193975_a(false);
		centreX=scale.func_78326_a()/2;
		centreY=scale.func_78328_b()/2;
		updateButtonPositions();
	}
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		// super draws the buttons first; the radius field is then refreshed and drawn over them.
		super.func_73863_a(mouseX, mouseY, partialTicks);
		// Text is rebuilt every frame from the localized label plus radius, so plus and minus
		// clicks show on the next frame.
		this.radiusScr.func_146180_a(I18n.func_135052_a("survbrush.tooltip.radius")+this.radius);
		this.radiusScr.field_146209_f=this.centreX-30;
		this.radiusScr.field_146210_g=this.centreY-50;
		this.radiusScr.func_146194_f();
	}
	@Override
	protected void func_146284_a(GuiButton button) throws IOException {
		if(button==this.buttonUndo){
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(2));
		}

		// Shape sliders stay shown only when the click is on the shape button, its sliders, the
		// radius or undo buttons, or hollow and filled; any other click hides them.
		// Non-short-circuit & gives the same result here since every operand is a plain
		// comparison.
		if(button!=this.buttonShape & button!=this.shapeThickness & button!=this.shapeCorners & button!=this.shapeRotation & button !=this.buttonRadiusPlus & button!=this.buttonRadiusMinus & button!=this.buttonUndo & button!=this.buttonHollow & button!=this.buttonFilled){
			this.shapeThickness.field_146125_m =false; 
			this.shapeCorners.field_146125_m =false;
			this.shapeRotation.field_146125_m =false;
		}
		// Line sliders keep a narrower list without hollow and filled, so toggling fill hides the
		// line sliders while shape sliders stay shown.
		if(button !=this.buttonLine & button !=this.lineThickness & button !=this.buttonRadiusMinus & button!=this.buttonRadiusPlus & button!=this.buttonUndo & button!=this.lineSubdvPasses){
			this.lineThickness.field_146125_m =false; 
			this.lineSubdvPasses.field_146125_m =false;
		}
		// The packet is sent even when the local radius is already at Config.maxRadius; the cap
		// limits only the displayed value.
		if(button==this.buttonRadiusPlus){
			if(radius<Config.maxRadius)radius++;
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(3));
		}
		if(button==this.buttonRadiusMinus){
			// Decrements only from 2 upward, so a radius of 1 stays 1 while the packet still goes
			// out.
			if(radius>=2)radius--;
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(4));
		}
		// Hollow and filled are exclusive: the clicked one gets its flag cleared and the other
		// restored.
		if(button==this.buttonHollow){
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(5));
			this.buttonFilled.field_146124_l =true;
			this.buttonHollow.field_146124_l =false;
		}
		if(button==this.buttonFilled){
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(6));
			this.buttonHollow.field_146124_l =true;
			this.buttonFilled.field_146124_l =false;
		}
		// Each mode button sends its own code (build 7, smoothen 8, naturalize 9, leveling 10) and
		// leaves only its own flag cleared among the five mode buttons.
		if(button==this.buttonBuild){
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(7));
			this.buttonSmoothen.field_146124_l =true;
			this.buttonBuild.field_146124_l =false;
			this.buttonNaturalize.field_146124_l =true;
			this.buttonLowerRaiser.field_146124_l =true;
			this.buttonShape.field_146124_l =true;
		}
		if(button==this.buttonSmoothen){
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(8));
			this.buttonSmoothen.field_146124_l =false;
			this.buttonBuild.field_146124_l =true;
			this.buttonNaturalize.field_146124_l =true;
			this.buttonLowerRaiser.field_146124_l =true;
			this.buttonShape.field_146124_l =true;
		}
		if(button==this.buttonNaturalize){
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(9));
			this.buttonSmoothen.field_146124_l =true;
			this.buttonBuild.field_146124_l =true;
			this.buttonNaturalize.field_146124_l =false;
			this.buttonLowerRaiser.field_146124_l =true;
			this.buttonShape.field_146124_l =true;
		}
		if(button==this.buttonLowerRaiser){
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(10));
			this.buttonSmoothen.field_146124_l =true;
			this.buttonBuild.field_146124_l =true;
			this.buttonNaturalize.field_146124_l =true;
			this.buttonLowerRaiser.field_146124_l =false;
			this.buttonShape.field_146124_l =true;
		}
		// Slider values reach the server only through this packet and the line packet below;
		// moving a slider alone sends nothing. Code -1 carries corners, thickness and rotation in
		// that order.
		if(button==this.buttonShape){
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(-1,this.shapeCorners.getValueInt(),this.shapeThickness.getValueInt(),this.shapeRotation.getValueInt()));
			this.buttonSmoothen.field_146124_l =true;
			this.buttonBuild.field_146124_l =true;
			this.buttonNaturalize.field_146124_l =true;
			this.buttonLowerRaiser.field_146124_l =true;
			this.buttonShape.field_146124_l =true;
			this.shapeCorners.field_146125_m =true;
			this.shapeThickness.field_146125_m =true;
			this.shapeRotation.field_146125_m =true;
		}
		if(button==this.buttonLine){
			// Code 11 carries line thickness, then subdivision passes.
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(11,this.lineThickness.getValueInt(), this.lineSubdvPasses.getValueInt()));
			this.buttonSmoothen.field_146124_l =true;
			this.buttonBuild.field_146124_l =true;
			this.buttonNaturalize.field_146124_l =true;
			this.buttonLowerRaiser.field_146124_l =true;
			this.buttonShape.field_146124_l =true;
			this.lineThickness.field_146125_m =true;
			this.lineSubdvPasses.field_146125_m =true;
		}
	}
	/**
	 * Returns false on every call.
	 */
	@Override
	public boolean func_73868_f(){return false;}
}
