package app.scale;

/**
 * The filling-level widget's quantity listener (FillingLevelView.setOnQuantityValueListener):
 * the callback hubs that implement it carry the editor as their target.
 */
public interface LevelValueSource {
}
