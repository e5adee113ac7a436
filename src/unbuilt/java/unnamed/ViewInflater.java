/*
 * Also offers overridable factory methods for compat widgets. createView resolves a prefixed class
 * name once, caches the constructor under the bare name, and calls it with the instance's
 * constructorArgs array.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.melbeto.gamemode.R;

import java.lang.reflect.Constructor;

/**
 * 视图生产工厂：根据类名通过反射创建 View，并把找到的构造方法缓存起来（constructorCache），下次直接复用。
 */
public class ViewInflater {

    public static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = new int[]{android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = new int[]{android.R.attr.accessibilityHeading};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = new int[]{android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = new int[]{android.R.attr.screenReaderFocusable};
    public static final String[] WIDGET_PACKAGE_PREFIXES = {
            "android.widget.",
            "android.view.",
            "android.webkit."
    };
    /**
     * Passed as-is to newInstance, so its two slots are the Context and AttributeSet that each
     * created view receives.
     */
    public final Object[] constructorArgs = new Object[2];
    /**
     * Static, so every ViewInflater instance shares the same cached constructors.
     */
    public static final SimpleMap constructorCache = new SimpleMap(0);

    public CompatCustomView createCustomView(Context context, AttributeSet attrs) {
        return new CompatCustomView(context, attrs);
    }

    public AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new AppCompatButton(context, attrs);
    }

    public CompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        // Unlike the other factories, this passes R.attr.checkboxStyle as a third constructor
        // argument.
        return new CompatCheckBox(context, attrs, R.attr.checkboxStyle);
    }

    public CompatImageView createImageView(Context context, AttributeSet attrs) {
        return new CompatImageView(context, attrs);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        return new AppCompatTextView(context, attrs);
    }

    public final View createView(Context context, String name, String prefix) {
        // 有前缀时拼接成完整类名
        String constructorName = prefix != null ? prefix + name : name;
        // 先从缓存中查找
        Constructor<? extends View> constructor = (Constructor<? extends View>) ViewInflater.constructorCache.get(name);
        // ClassNotFoundException, ClassCastException from asSubclass, NoSuchMethodException and
        // exceptions thrown by the view's constructor all end in the catch below.
        try {
            if (constructor == null) {
                // 缓存中没有时，通过反射加载类并取得 (Context, AttributeSet) 构造方法
                Class<? extends View> clazz =
                        // false 参数表示不强制初始化类（不执行静态代码块）
                        Class.forName(constructorName, false, context.getClassLoader())
                                // 把 Class 强转/检查是否是 View 的子类。
                                .asSubclass(View.class);
                constructor = clazz.getConstructor(ViewInflater.CONSTRUCTOR_SIGNATURE);
                // Only successful lookups are cached, so a failing name is retried on every call.
                ViewInflater.constructorCache.put(name, constructor);
            }
            // 让构造器对象在使用时跳过 Java 的访问权检查，再用 constructorArgs new 出一个 View 对象
            constructor.setAccessible(true);
            return constructor.newInstance(this.constructorArgs);
        } catch (Exception e) {
            // 创建失败时返回 null
            return null;
        }
    }
}
