package tai.mengzhu.circle.entity;

/**
 * Posted on EventBus after a GIF is exported.
 */
public class RefreshMainEvent {
}
