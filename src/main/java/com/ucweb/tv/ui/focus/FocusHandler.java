package com.ucweb.tv.ui.focus;

import android.view.View;
import android.view.ViewGroup;

/**
 * 焦点管理类的接口，提供对控件焦点自定义的支持。由于只掌握当前焦点的状态，所以实现类需要保存路线记忆。
 * <p>
 * 在{@link KeyNavigator}中，直接忽略任何控件的系统焦点逻辑，按如下顺序处理事件，具体的实现和逻辑由该接口的实现提供：<br>
 * <li>当前焦点为FocusHandler实现类；<br>
 * <li>设置了当前焦点实例之后，根据遵循当前实现类的逻辑，由其自己决定哪些焦点方向不作处理，或传递给它的子View；<br>
 * <li>如果其本身不在处理范围内，由其找到上一级FocusHandler做处理；<br>
 * <li>如果没有符合条件的FocusHandler，则由系统按照默认逻辑做处理；<br>
 * <li>由{@link FocusStack}实现对焦点状态的保存和记录。<br>
 */
public interface FocusHandler
{
    /**
     * 传递当前焦点信息，处理焦点方向。
     * 
     * @param focused 当前焦点
     * @param direction 焦点方向
     * @return 是否已经处理，若无法处理返回false，将由KeyNavigator按照下一个优先级处理。
     */
    public boolean handleFocus(View focused, ViewGroup group, Direction direction, boolean justRequest);
}
