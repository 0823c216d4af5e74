for (name in ['HelloService', 'Hello', 'SayHello']) {
    assert new File(basedir, "target/generated-sources/wsimport/com/example/hello/${name}.java").isFile()
    assert new File(basedir, "target/classes/com/example/hello/${name}.class").isFile()
}
assert new File(basedir, 'build.log').text.contains('-extension')
