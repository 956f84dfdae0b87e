package tai.mengzhu.circle.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One meme entry: title, where it comes from (laiyuan), what it means (jieshi) and a picture.
 */
public class gengModel {
    public String title;
    public String laiyuan;
    public String jieshi;
    public String img;

    public gengModel(String title, String laiyuan, String jieshi, String img) {
        this.title = title;
        this.laiyuan = laiyuan;
        this.jieshi = jieshi;
        this.img = img;
    }

    /**
     * Each call returns a new ArrayList, so a caller may sort or change it without affecting other
     * callers.
     */
    public static List<gengModel> getlist() {
        List<gengModel> list = new ArrayList<>();
        list.add(new gengModel("躺平", "2021年贴吧帖子《躺平即是正义》", "指放弃过度竞争、降低欲望、不再拼命奋斗的生活态度。", img(1)));
        list.add(new gengModel("内卷", "原为人类学概念，2020年起在高校学生间流行", "指同行间非理性的过度竞争，付出更多努力却得不到更多回报。", img(2)));
        list.add(new gengModel("破防", "原为游戏用语，指防御被击破", "指心理防线被突破，因某件事深受触动或情绪失控。", img(3)));
        list.add(new gengModel("凡尔赛", "漫画《凡尔赛玫瑰》，2020年在微博走红", "指用看似抱怨或谦虚的语气，不经意地炫耀自己。", img(4)));
        list.add(new gengModel("打工人", "2020年短视频博主的早安视频", "上班族的自嘲称呼，带着乐观面对辛苦工作的意味。", img(5)));
        list.add(new gengModel("YYDS", "电竞直播中的“永远的神”，取拼音首字母", "意为“永远的神”，用来称赞某人或某物非常厉害。", img(6)));
        list.add(new gengModel("绝绝子", "2021年起在综艺和社交平台流行", "夸张的感叹，形容事物好到极点，也可反讽差到极点。", img(7)));
        list.add(new gengModel("栓Q", "2022年一位导游在短视频中说的英语“thank you”", "谐音“thank you”，多用来表达无语、无奈的情绪。", img(8)));
        return list;
    }

    /**
     * The number must match a file in assets/geng, and nothing here checks that it exists.
     */
    private static String img(int index) {
        return "file:///android_asset/geng/" + index + ".png";
    }
}
