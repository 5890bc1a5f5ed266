/*
 * Toolbar layout that can also stretch children along the major axis. When this is enabled, each
 * child's length on that axis comes from its maximum size, and its other side from its preferred
 * size.
 */
package designer.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;

public class MajorStretchingToolbarLayout extends ToolbarLayout {

    /**
     * False by default, so the layout acts as a plain ToolbarLayout until it is set.
     */
    protected boolean stretchMajorAxis;

    public MajorStretchingToolbarLayout() {
        super();
    }

    public MajorStretchingToolbarLayout(boolean isHorizontal) {
        super(isHorizontal);
    }

    public void setStretchMajorAxis(boolean stretchMajorAxis){
        this.stretchMajorAxis = stretchMajorAxis;
    }

    public boolean getStretchMajorAxis(){
        return this.stretchMajorAxis;
    }

    // ToolbarLayout sets ifStretchMinorAxis, but not Major Axis
    @Override
    protected Dimension getChildPreferredSize(IFigure child, int wHint, int hHint) {
        if( stretchMajorAxis ) {
            // maximum size of child, capped at 20000 along the major axis
            Dimension prefSize = child.getPreferredSize(wHint, hHint);
            Dimension maxSize = child.getMaximumSize().getCopy();
            // Maximum sizes above 20000, or negative ones, become 20000: a maximum width of 30000
            // or -1 gives 20000, and 150 stays 150.
            if( horizontal ) {
                return new Dimension(
                        (maxSize.width > 20000 || maxSize.width < 0) ? 20000 : maxSize.width,
                        prefSize.height);
            } else {
                return new Dimension(prefSize.width,
                        (maxSize.height > 20000 || maxSize.height < 0) ? 20000 : maxSize.height);
            }
        } else {
            return super.getChildPreferredSize(child, wHint, hHint);
        }
    }

}
