/*
 * Builds the region map for a scene index by choosing one of seven fixed layouts and handing its
 * tables to setRegion from RegionPanel. Each builder fills parallel arrays with one entry per
 * area: a name, a pair of grid values, a one-element color array using the inherited kind
 * constants or -1, a scene number, and a list of warp values. The scene number is -1 only for the
 * entry named as the big map. The two legend lines, yellow for the destination and red for the
 * current position, are set before the builder runs. Indices not listed, such as 0, 3 or above 28,
 * get only the superclass setup.
 */
package unnamed;

// --------------------------------------------------------------------------
// MapRegionPanel — region map showing the areas of the region that contains
// the given scene
// --------------------------------------------------------------------------
public final class MapRegionPanel extends RegionPanel {

    public MapRegionPanel(GameContext ctx, int regionIndex) {
        super(ctx, regionIndex);
        legendLabels[0] = "黄色：目的地";
        legendLabels[1] = "红色：当前位置";
        // For example, regionIndex 21 falls in the 20 to 22 group and builds the Tiantong layout,
        // whose scenes array lists 21.
        switch (regionIndex) {
            case 1: case 2: case 4: case 5:
                buildGhostTombRegion();
                break;
            case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13:
                buildPalaceRegion();
                break;
            case 14: case 15: case 16: case 17:
                buildDongChengRegion();
                break;
            case 18: case 19:
                buildBaiGouRegion();
                break;
            case 20: case 21: case 22:
                buildTianTongRegion();
                break;
            case 23: case 24: case 25:
                buildGuiYangRegion();
                break;
            case 26: case 27: case 28:
                buildMingCampRegion();
                break;
        }
    }

    // Tiantong Forest region
    private void buildTianTongRegion() {
        String[] names = {"天通林", "旷野战场", "神机营", "大地图"};
        int[][] dims = {{1,1},{0,1},{0,2},{1,0}};
        int[][] colors = {{kindC},{kindB},{-1},{kindB}};
        int[] scenes = {20, 21, 22, -1};
        int[][] warps = {{200},{196,210},{206},{214}};
        // The last two arguments are one more than the largest first and second dims values; here
        // dims reach 1 and 2, giving 2 and 3.
        setRegion(names, dims, scenes, warps, colors, 2, 3);
    }

    // BaiGou region
    private void buildBaiGouRegion() {
        String[] names = {"大地图", "八卦林", "白沟河畔"};
        int[][] dims = {{0,0},{0,1},{0,2}};
        int[][] colors = {{kindB},{kindB},{-1}};
        int[] scenes = {-1, 18, 19};
        int[][] warps = {{118, 122, 188},{112,116,120,182,-98},{114,128,186}};
        setRegion(names, dims, scenes, warps, colors, 1, 3);
    }

    // Ming Camp region
    private void buildMingCampRegion() {
        String[] names = {"大地图", "前锋营", "望月峡", "明军营地"};
        int[][] dims = {{0,1},{1,0},{1,1},{2,0}};
        int[][] colors = {{kindD},{kindD},{kindA},{-1}};
        int[] scenes = {-1, 26, 27, 28};
        int[][] warps = {{196},{30,192,216},{214},{228}};
        // Here dims reach 2 and 1, so the trailing pair is 3 and 2, the only layout where the
        // first value is larger.
        setRegion(names, dims, scenes, warps, colors, 3, 2);
    }

    // Ghost Tomb region
    private void buildGhostTombRegion() {
        String[] names = {"大地图", "白石林", "泣血墓道", "逍遥坡", "鬼啸墓道"};
        int[][] dims = {{0,0},{0,1},{1,0},{0,2},{1,1}};
        int[][] colors = {{kindB},{kindB},{kindB},{-1},{kindC}};
        int[] scenes = {-1, 1, 5, 2, 4};
        // Warp lists differ in length per area, from one value to six in this layout.
        int[][] warps = {{46,48,78,124,180, 228},{-1},{6,8,122,220,242, 240},{188, 226},{12}};
        setRegion(names, dims, scenes, warps, colors, 2, 3);
    }

    // Prince's palace region
    private void buildPalaceRegion() {
        String[] names = {"王府地牢", "燕王府", "王府厢房", "北平城", "民居", "武器所", "大地图"};
        int[][] dims = {{1,0},{1,1},{2,1},{1,2},{0,2},{2,2},{1,3}};
        int[][] colors = {{kindB},{kindB},{kindC},{kindB},{kindD},{kindC},{-1}};
        int[] scenes = {13, 9, 10, 6, 7, 8, -1};
        int[][] warps = {{108,170},{68,118,172,238},{-1},{66,84,176},{-1},{162},{56,88,112,120,240}};
        // The largest layout, with seven areas; dims reach 2 and 3, so the grid pair is 3 and 4.
        setRegion(names, dims, scenes, warps, colors, 3, 4);
    }

    // DongCheng region
    private void buildDongChengRegion() {
        String[] names = {"伏虎林", "定南关", "落马林", "东城墙", "大地图"};
        int[][] dims = {{0,0},{0,1},{0,2},{1,1},{0,3}};
        int[][] colors = {{kindB},{kindB},{-1},{kindC},{kindA}};
        int[] scenes = {16, 15, 14, 17, -1};
        int[][] warps = {{58},{94,56},{140},{88,124},{128,144}};
        setRegion(names, dims, scenes, warps, colors, 2, 4);
    }

    // GuiYang region
    private void buildGuiYangRegion() {
        String[] names = {"鬼雾洞穴", "鬼阳山", "大地图"};
        int[][] dims = {{0,0},{0,1},{0,2}};
        int[][] colors = {{kindB},{kindB},{-1}};
        int[] scenes = {25, 23, -1};
        int[][] warps = {{150},{146},{-1}};
        // Three areas whose dims lie in a single column from 0 to 2, giving the pair 1 and 3.
        setRegion(names, dims, scenes, warps, colors, 1, 3);
    }
}
